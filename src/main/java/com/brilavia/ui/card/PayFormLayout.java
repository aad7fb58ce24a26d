package com.brilavia.ui.card;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.ui.ButtonStateFactory;
import com.brilavia.ui.ImageLoader;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.Screen;

/**
 * Parts the pay screens share (order form, bound-card pay, SMS confirmation, card details, bank
 * choice): the screen with its title bar, the scrolling column below it, the sizes taken from the
 * screen, and the label, field, link, agreement check box and bottom button as they look there.
 */
public final class PayFormLayout {

	private PayFormLayout() {
	}

	/**
	 * Rows are 8% of the screen height, or 70 px when the screen size is unknown.
	 */
	public static int rowHeight() {
		return heightShare(0.08F, 70);
	}

	/**
	 * The given share of the screen height, rounded to nearest, or fallback px when the screen
	 * size is unknown.
	 */
	public static int heightShare(float share, int fallback) {
		if (Screen.width == 0 || Screen.height == 0) {
			return fallback;
		}
		return (int) (Screen.height * share + 0.5F);
	}

	/**
	 * The background with the title bar, given titleBarId, along the top.
	 */
	public static RelativeLayout createScreen(Activity gui, int titleBarId) {
		RelativeLayout mainLayout = new RelativeLayout(gui);
		mainLayout.setBackgroundDrawable(ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bg"));

		RelativeLayout titlebar = new TopBarLayout().createLayout(gui);
		titlebar.setId(titleBarId);
		RelativeLayout.LayoutParams titlebarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlebarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(titlebar, titlebarParams);
		return mainLayout;
	}

	/**
	 * Adds a scroll view filling the screen below the title bar. A ScrollView holds one child, so
	 * the whole form goes in the vertical column returned, padded 10 px.
	 */
	public static LinearLayout addScrollColumn(Activity gui, RelativeLayout screen, int titleBarId, int scrollId) {
		ScrollView scroll = new ScrollView(gui);
		scroll.setId(scrollId);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		scrollParams.addRule(RelativeLayout.BELOW, titleBarId);
		screen.addView(scroll, scrollParams);

		LinearLayout content = new LinearLayout(gui);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(10, 10, 10, 10);
		scroll.addView(content, new ScrollView.LayoutParams(ScrollView.LayoutParams.FILL_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
		return content;
	}

	/**
	 * One row high and 1 px below the view before it.
	 */
	public static LinearLayout.LayoutParams rowParams(int rowHeight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		params.topMargin = 1;
		return params;
	}

	/**
	 * Adds a grey line of text that heads the rows below it.
	 */
	public static TextView addLabel(Activity gui, LinearLayout content, String text) {
		TextView label = new TextView(gui);
		label.setText(text);
		label.setTextSize(14);
		label.setTextColor(0xff7f7f7f);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.topMargin = 10;
		labelParams.bottomMargin = 6;
		content.addView(label, labelParams);
		return label;
	}

	/**
	 * Adds a white single-line field as a row of its own.
	 */
	public static EditText addField(Activity gui, LinearLayout content, int id, String hint, int inputType, int rowHeight) {
		EditText field = new EditText(gui);
		field.setId(id);
		field.setHint(hint);
		field.setTextSize(16);
		field.setSingleLine(true);
		field.setInputType(inputType);
		field.setBackgroundColor(Color.WHITE);
		field.setPadding(10, 0, 10, 0);
		content.addView(field, rowParams(rowHeight));
		return field;
	}

	/**
	 * Blue text to be touched, such as the link to the agreement screen.
	 */
	public static TextView createLink(Activity gui, int id, String text) {
		TextView link = new TextView(gui);
		link.setId(id);
		link.setText(text);
		link.setTextSize(14);
		link.setTextColor(0xff1a5fb4);
		return link;
	}

	/**
	 * The "同意" check box of the agreement row, checked at first.
	 */
	public static CheckBox createAgreeCheck(Activity gui, int id) {
		CheckBox agreeCheck = new CheckBox(gui);
		agreeCheck.setId(id);
		agreeCheck.setChecked(true);
		agreeCheck.setText("同意");
		agreeCheck.setTextColor(0xff404040);
		return agreeCheck;
	}

	/**
	 * Adds the wide button that ends a form, one row high and 16 px below the view before it.
	 */
	public static Button addBottomButton(Activity gui, LinearLayout content, int id, String text, int rowHeight) {
		Button button = new Button(gui);
		button.setId(id);
		button.setText(text);
		button.setTextSize(20);
		button.setTextColor(ButtonStateFactory.createTextColors(Color.WHITE, Color.WHITE, Color.WHITE, 0xffa6a6a6));
		button.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(gui,
				ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom"), ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_press"), null, ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_grey")));
		// The theme's button padding would leave the one-row-high label clipped.
		button.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		buttonParams.topMargin = 16;
		content.addView(button, buttonParams);
		return button;
	}
}

/*
 * Builds the bound-card screen: the shared top bar, a bottom bar with an add button and a delete
 * button, a scroll view between them holding an empty vertical card list, and an empty-list
 * message over the same area. The add button and the empty message start hidden. Callers fill
 * CARD_LIST_ID and switch visibility through the public ids to show either the list or the
 * message, and either button.
 */
package com.brilavia.ui.card;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.util.Screen;
import com.brilavia.ui.ButtonStateFactory;
import com.brilavia.ui.ImageLoader;
import com.brilavia.ui.result.TopBarLayout;

public class BankCardListLayout {
	/**
	 * Public ids used by the layout rules here and by callers to look views up.
	 */
	public static final int TITLE_BAR_ID = 0x186a0;
	public static final int SCROLL_ID = 0x186a1;
	public static final int CARD_LIST_ID = 0x186a2;
	public static final int DELETE_BUTTON_ID = 0x186a3;
	public static final int ADD_BUTTON_ID = 0x186a4;
	public static final int BOTTOM_BAR_ID = 0x186a5;
	public static final int EMPTY_TEXT_ID = 0x186a6;
	
	public View createLayout(Activity gui) {
		RelativeLayout mainLayout = new RelativeLayout(gui);
		mainLayout.setBackgroundDrawable(ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bg"));
		TopBarLayout titleLayout = new TopBarLayout();
		RelativeLayout titlebar = titleLayout.createLayout(gui);
		titlebar.setId(TITLE_BAR_ID);
		RelativeLayout.LayoutParams titlebarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlebarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(titlebar, titlebarParams);
		//底部按钮栏
		RelativeLayout bottomBar = new RelativeLayout(gui);
		bottomBar.setId(BOTTOM_BAR_ID);
		// Fixed 40px bar with 10px side margins.
		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 40);
		bottomBarParams.leftMargin = 10;
		bottomBarParams.rightMargin = 10;
		// The one-argument addRule sets the rule to TRUE; the bottom margin below keeps the bar
		// 16px above the bottom edge.
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBarParams.bottomMargin = 16;
		mainLayout.addView(bottomBar,bottomBarParams);
				Button addButton = new Button(gui);
				addButton.setId(ADD_BUTTON_ID);
				
				addButton.setText("添加新银行卡");
				addButton.setTextSize(14);
				
				// White in every state except the disabled entry, which is grey;
				// ButtonStateFactory's entry order decides which state reaches that entry.
				ColorStateList textColors = ButtonStateFactory.createTextColors(Color.WHITE, Color.WHITE, Color.WHITE, 0xffa6a6a6);
				addButton.setTextColor(textColors);
				StateListDrawable btnBack = ButtonStateFactory.createButtonBackground(gui,
						ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom"), ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_press"), null,ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_grey"));
				addButton.setBackgroundDrawable(btnBack);
				// Both buttons share these params with no positioning rules, so they overlap in
				// the same full-width spot; while the add button is gone, only delete shows.
				RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				bottomBar.addView(addButton, btnParams);
				// Starts hidden, so delete is the button shown at first.
				addButton.setVisibility(View.GONE);			
		
		Button deleteButton = new Button(gui);
		deleteButton.setId(DELETE_BUTTON_ID);
		deleteButton.setText("删除绑定卡");
		deleteButton.setTextSize(14);
		deleteButton.setTextColor(textColors);
		// Shares the text colours built for the add button; the background is its own instance.
		deleteButton.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(gui,
				ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom"), ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_press"), null,ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_grey")));
		bottomBar.addView(deleteButton, btnParams);
		ScrollView cardSc = new ScrollView(gui);
		cardSc.setId(SCROLL_ID);
		RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		scParams.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
		// Placed between the top bar and the bottom bar, with 16px clearance above the bar.
		scParams.addRule(RelativeLayout.ABOVE, BOTTOM_BAR_ID);
		scParams.bottomMargin = 16;
		mainLayout.addView(cardSc, scParams);
			RelativeLayout scLayout = new RelativeLayout(gui);
			// A ScrollView takes a single direct child, so the card list sits inside this wrapper.
			cardSc.addView(scLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
					// card scroll
                      LinearLayout cardList = new LinearLayout(gui);
                      cardList.setId(CARD_LIST_ID);
                      cardList.setOrientation(LinearLayout.VERTICAL);
                      // Empty here; card views go into this list, which is reachable through
                      // CARD_LIST_ID.
                      scLayout.addView(cardList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
        TextView emTextView = new TextView(gui);
		emTextView.setId(EMPTY_TEXT_ID);
		emTextView.setText("无绑定银行卡，请添加新银行卡！");
		emTextView.setTextSize(14);
		emTextView.setTextColor(0xff7f7f7f);
		emTextView.setGravity(Gravity.CENTER);
		// Uses the same rules and margin as the scroll view, so the message covers exactly the
		// list area.
		RelativeLayout.LayoutParams emptyTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		emptyTextParams.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
		emptyTextParams.addRule(RelativeLayout.ABOVE, BOTTOM_BAR_ID);
		emptyTextParams.bottomMargin = 16;
		mainLayout.addView(emTextView, emptyTextParams);
		
		// Hidden at the start; showing it for an empty list is left to the caller.
		emTextView.setVisibility(View.GONE);
		
		return mainLayout;
	}

}

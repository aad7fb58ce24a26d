/*
 * Builds a card section with three parts: an empty vertical card list at the top, a one-pixel
 * divider under it, and a 60px white row holding an add icon and the label for adding a new bank
 * card. Each part is stacked below the previous one through BELOW rules on the public ids. Callers
 * can also use those ids with findViewById.
 */
package com.brilavia.ui.card;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.util.Screen;
import com.brilavia.ui.ImageLoader;

public class AddCardLayout {
	public static final int ADD_ROW_ID = 0x30d41;
	public static final int CONTAINER_ID = 0x30d42;
	public static final int ADD_TEXT_ID = 0x30d43;
	public static final int LIST_CONTAINER_ID = 0x30d44;
	public static final int ADD_ICON_ID = 0x30d45;
	public static final int DIVIDER_ID = 0x30d46;
	public RelativeLayout createLayout(Activity gui){
		RelativeLayout mainLayout = new RelativeLayout(gui);
		
		LinearLayout cardList = new LinearLayout(gui);
		cardList.setId(LIST_CONTAINER_ID);
		cardList.setOrientation(LinearLayout.VERTICAL);
		// The list wraps its content, so the divider and the add row move down as card views are
		// added to it.
		mainLayout.addView(cardList, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		
		TextView divider = new TextView(gui);
		divider.setId(DIVIDER_ID);
		divider.setBackgroundColor(0xffcfcfcf);
		// Full width and 1 pixel tall.
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
		dividerParams.addRule(RelativeLayout.BELOW, LIST_CONTAINER_ID);
		mainLayout.addView(divider, dividerParams);
		
		
		RelativeLayout addRow = new RelativeLayout(gui);
		addRow.setId(ADD_ROW_ID);
		// Gravity CENTER on the row centres the icon and the label together as a group.
		addRow.setGravity(Gravity.CENTER);
		addRow.setBackgroundColor(Color.WHITE);
		// Fixed at 60 pixels, not scaled from Screen.
		RelativeLayout.LayoutParams addRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 60);
		addRowParams.addRule(RelativeLayout.BELOW, DIVIDER_ID);
		mainLayout.addView(addRow, addRowParams);
		
		ImageView addLogo = new ImageView(gui);
		addLogo.setId(ADD_ICON_ID);
		addLogo.setBackgroundDrawable(ImageLoader.loadDrawable(gui, Screen.prefix + "a00000add_new_card_btn"));
		
		RelativeLayout.LayoutParams addLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addLogoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addRow.addView(addLogo, addLogoParams);
		
		TextView addText = new TextView(gui);
		addText.setId(ADD_TEXT_ID);
		addText.setTextSize(16);
		addText.setTextColor(0xff404040);
		addText.setGravity(Gravity.CENTER_VERTICAL);
		addText.setText("添加新银行卡");
		RelativeLayout.LayoutParams addTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The label sits to the right of the icon, which is why the icon needs ADD_ICON_ID. The
		// full-height label with vertical gravity keeps its text level with the icon.
		addTextParams.addRule(RelativeLayout.RIGHT_OF, ADD_ICON_ID);
		addTextParams.leftMargin = 6;
		addRow.addView(addText, addTextParams);
		return mainLayout;
	}

}

/*
 * Builds the agreement screen: the shared top bar, a 40px centred heading below it, and a scroll
 * view filling the rest with the agreement text from UiStrings. Each piece is placed BELOW the
 * previous one by id, so every setId here is needed for the chain to resolve.
 */
package com.brilavia.ui.card;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.util.Screen;
import com.brilavia.ui.ImageLoader;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.ui.UiStrings;

public class AgreementLayout {
	/**
	 * Public ids for the screen's views; the title bar, heading and scroll view ids are also the
	 * anchors of the BELOW rules.
	 */
	public static final int TITLE_BAR_ID = 0x30d41;
	public static final int SCROLL_ID = 0x30d42;
	public static final int TEXT_ID = 0x30d43;
	public static final int TITLE_ID = 0x30d44;
	
	public RelativeLayout createLayout(Activity gui) {
	RelativeLayout mainLayout = new RelativeLayout(gui);
	mainLayout.setBackgroundDrawable(ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bg"));
		
	
	TopBarLayout titleLayout = new TopBarLayout();
	RelativeLayout titlebar = titleLayout.createLayout(gui);
	// The bar comes from TopBarLayout, so its id is set here for the heading's BELOW rule.
	titlebar.setId(TITLE_BAR_ID);
	RelativeLayout.LayoutParams titlebarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	titlebarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	mainLayout.addView(titlebar, titlebarParams);	
	
	TextView titleView = new TextView(gui);
	titleView.setId(TITLE_ID);
	titleView.setText("快捷支付协议");
	titleView.setTextSize(16);
	titleView.setTextColor(0xff404040);
	titleView.setGravity(Gravity.CENTER);
	RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 40);
	titleViewParams.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
	mainLayout.addView(titleView, titleViewParams);
	
	ScrollView scroll = new ScrollView(gui);
	scroll.setId(SCROLL_ID);
	// FILL_PARENT height together with BELOW makes the scroll view take all the space from the
	// heading to the bottom.
	RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	scrollParams.addRule(RelativeLayout.BELOW, TITLE_ID);
	mainLayout.addView(scroll, scrollParams);	
		
		RelativeLayout scrollLayout = new RelativeLayout(gui);
		// A ScrollView takes a single direct child, so the text sits inside this wrapper layout.
		scroll.addView(scrollLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				
	
		TextView agreementView = new TextView(gui);
		agreementView.setId(TEXT_ID);
		agreementView.setText(UiStrings.quickPayServiceAgreementText);
		agreementView.setTextSize(14);
		// 10px side padding keeps the text off the screen edges.
		agreementView.setPadding(10, 0, 10, 0);
		agreementView.setGravity(Gravity.CENTER_VERTICAL);
		agreementView.setTextColor(0xff404040);
		scrollLayout.addView(agreementView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
	
	return mainLayout;
	}
}

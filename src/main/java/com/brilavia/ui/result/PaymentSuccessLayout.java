/*
 * Builds the payment result screen in code: a background container holds the top bar from
 * TopBarLayout, and below it a scroll area with a logo-and-message box and a confirm button. Each
 * view that another view is positioned against, or that callers may look up, gets one of the
 * public ids, so RelativeLayout rules and findViewById can reach it. All images are loaded through
 * ImageLoader under AppConfig.resourcePath, and every size here is in raw pixels. Each call to
 * createLayout returns a new, unattached tree.
 */
package com.brilavia.ui.result;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.common.AppConfig;
import com.brilavia.ui.ButtonStateFactory;
import com.brilavia.ui.ImageLoader;

public class PaymentSuccessLayout {
	
	/**
	 * Fixed view ids; they must stay distinct from TopBarLayout's ids because both trees end up in
	 * one view hierarchy.
	 */
	public static final int topBarId = 0x29811;
	public static final int scrollViewId = 0x29812;
	public static final int contentId = 0x29813;
	public static final int logoId = 0x29814;
	public static final int messageId = 0x29815;
	public static final int confirmButtonId = 0x29816;

	public RelativeLayout createLayout(Activity context) {
		RelativeLayout container = new RelativeLayout(context);
		container.setBackgroundDrawable(ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000bg"));	
		
		RelativeLayout topBar = new TopBarLayout().createLayout(context);
		topBar.setId(topBarId);
		// WRAP_CONTENT height lets the top bar take the height of TopBarLayout's background strip,
		// which is 8% of screen height or 95 px.
		RelativeLayout.LayoutParams topBarLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topBarLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		container.addView(topBar, topBarLayout);		
		
		
		ScrollView scrollView = new ScrollView(context);
		scrollView.setId(scrollViewId);
		RelativeLayout.LayoutParams scrollViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// BELOW can only resolve topBarId because both views share this container.
		scrollViewLayout.addRule(RelativeLayout.BELOW, topBarId);
		container.addView(scrollView, scrollViewLayout);
		
		// ScrollView accepts only one direct child, so the content box and the confirm button are
		// grouped in this RelativeLayout, which also lets the button be placed BELOW contentId.
		RelativeLayout scrollLayout = new RelativeLayout(context);
		scrollView.addView(scrollLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		RelativeLayout content = new RelativeLayout(context);
		content.setId(contentId);
		content.setPadding(20, 0, 20, 0);
		// The box has a fixed 138 px height; 22 px side margins plus 20 px padding put the logo
		// and message 42 px in from each screen edge.
		RelativeLayout.LayoutParams contentLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 138);
		contentLayout.leftMargin = 22;
		contentLayout.rightMargin = 22;
		scrollLayout.addView(content, contentLayout);
		
		ImageView logo = new ImageView(context);
		logo.setId(logoId);
		logo.setBackgroundDrawable(ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000pay_result_logo_img"));		
		RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The logo is centred vertically in the 138 px box; the message fills the rest of the
		// height with CENTER_VERTICAL gravity, so the two line up.
		logoLayout.addRule(RelativeLayout.CENTER_VERTICAL);		
		content.addView(logo, logoLayout);		
		
		TextView message = new TextView(context);
		message.setId(messageId);
		// The %1$s positional placeholder is set as literal text; nothing in this method formats
		// it.
		message.setText("您已经成功支付%1$s感谢您使用快钱支付");
		message.setTextSize(18.0f);
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setTextColor(0xFF404040);		
		RelativeLayout.LayoutParams messageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		messageLayout.addRule(RelativeLayout.RIGHT_OF, logoId);
		messageLayout.leftMargin = 12;
		content.addView(message, messageLayout);
		
		Button confirmButton = new Button(context);
		confirmButton.setId(confirmButtonId);
		confirmButton.setText("确定");
		confirmButton.setTextSize(20.0f);
		// Four state colours: white for the first three and grey for the last, alongside the grey
		// image in the fourth background slot; the third background slot is null.
		confirmButton.setTextColor(ButtonStateFactory.createTextColors(Color.WHITE, Color.WHITE, Color.WHITE, 0xFFA6A6A6));
		confirmButton.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(
				context, 
				ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000bottom"), 
				ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000bottom_press"), 
				null, 
				ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000bottom_grey")
		));
		RelativeLayout.LayoutParams confirmButtonLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_LEFT and ALIGN_RIGHT on contentId give the button the box's width and its 22 px
		// side margins; BELOW with topMargin leaves a 22 px gap under the box.
		confirmButtonLayout.addRule(RelativeLayout.ALIGN_LEFT, contentId);
		confirmButtonLayout.addRule(RelativeLayout.ALIGN_RIGHT, contentId);
		confirmButtonLayout.addRule(RelativeLayout.BELOW, contentId);
		confirmButtonLayout.topMargin = 22;
		scrollLayout.addView(confirmButton, confirmButtonLayout);
		
		return container;
	}
}

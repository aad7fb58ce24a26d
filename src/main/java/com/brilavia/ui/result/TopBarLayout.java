/*
 * Builds the top bar strip: a container holds a background bar and three buttons, with back and
 * cancel in the same left slot and settings on the right. Sizes are fractions of
 * AppConfig.screenWidth and screenHeight, rounded to whole pixels, and each falls back to fixed
 * pixel sizes when either dimension is zero, so AppConfig must be filled in before createLayout
 * for proportional sizes. The container's height comes from the bar, and the buttons are centred
 * vertically against it. Callers find the buttons by the public ids.
 */
package com.brilavia.ui.result;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.common.AppConfig;
import com.brilavia.ui.ButtonStateFactory;
import com.brilavia.ui.ImageLoader;

public class TopBarLayout {
		
	/**
	 * Ids that callers use to look up the three buttons; they differ from PaymentSuccessLayout's
	 * ids.
	 */
	public static final int backButtonId = 0x249F0;
	public static final int cancelButtonId = 0x249F1;
	public static final int settingsButtonId = 0x249F2;
	
	public RelativeLayout createLayout(Activity context) {
		RelativeLayout container = new RelativeLayout(context);
		
		RelativeLayout topBar = new RelativeLayout(context);
		Drawable topBarBackground =
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000topbg");
		topBar.setBackgroundDrawable(topBarBackground);
		// Bar height is 8% of screen height, and the +0.5 makes the int cast round to nearest:
		// 1280 px gives 102.4 + 0.5 = 102.9, which casts to 102.
		RelativeLayout.LayoutParams topBarLayout =
		 new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
		 (int) (AppConfig.screenHeight * 0.08F + 0.5F));
		// Fixed sizes are used when the screen size is unknown
		if (AppConfig.screenWidth == 0 || AppConfig.screenHeight == 0) {
			topBarLayout = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 95);
		}
		container.addView(topBar, topBarLayout);
		
		TextView backButton = new TextView(context);
		backButton.setId(backButtonId);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setGravity(Gravity.CENTER);
		// Without the font's extra padding the label fits the 4%-high button.
		backButton.setIncludeFontPadding(false);
		backButton.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(
		 context,
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000back_red"),
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000back_red_sel"),
		 null, null));
		
		// Each button is 12% of screen width by 4% of screen height, rounded the same way: a
		// 720x1280 screen gives 86.4 + 0.5, cast to 86, by 51.2 + 0.5, cast to 51 px. The fallback
		// size is 100 by 48.
		RelativeLayout.LayoutParams backButtonLayout = new RelativeLayout.LayoutParams(
				(int) (AppConfig.screenWidth * 0.12F + 0.5F), (int) (AppConfig.screenHeight * 0.04F + 0.5F));
		
		if (AppConfig.screenWidth == 0 || AppConfig.screenHeight == 0) {
			backButtonLayout = new RelativeLayout.LayoutParams(100, 48);
		}
		
		// The margin and rules are set after the fallback check, so they apply to whichever params
		// object is finally used.
		backButtonLayout.leftMargin = 12;
		backButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		container.addView(backButton, backButtonLayout);
		// Hidden with GONE, so the cancel button, at the same left margin and vertical centre, is
		// the one shown in that slot.
		backButton.setVisibility(View.GONE);
		
		TextView cancelButton = new TextView(context);
		cancelButton.setId(cancelButtonId);
		cancelButton.setText("取消");
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setIncludeFontPadding(false);
		cancelButton.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(
		 context,
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000back_red"),
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000back_red_sel"),
		 null, null));
		RelativeLayout.LayoutParams cancelButtonLayout = new RelativeLayout.LayoutParams(
				(int) (AppConfig.screenWidth * 0.12F + 0.5F), (int) (AppConfig.screenHeight * 0.04F + 0.5F)
		 );
		if (AppConfig.screenWidth == 0 || AppConfig.screenHeight == 0) {
			cancelButtonLayout = new RelativeLayout.LayoutParams(100, 48);
		}
		cancelButtonLayout.leftMargin = 12;
		cancelButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		container.addView(cancelButton, cancelButtonLayout);
		
		// No text is set, so the settings button shows only its state images.
		TextView settingsButton = new TextView(context);
		settingsButton.setId(settingsButtonId);
		settingsButton.setGravity(Gravity.CENTER);
		settingsButton.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(
		 context,
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000stting_btn"),
		 ImageLoader.loadDrawable(context, AppConfig.resourcePath+"a00000stting_btn_sel"),
		 null, null));
		RelativeLayout.LayoutParams settingsButtonLayout = new RelativeLayout.LayoutParams(
					(int) (AppConfig.screenWidth * 0.12F + 0.5F), (int) (AppConfig.screenHeight * 0.04F + 0.5F)
			 );
		if (AppConfig.screenWidth == 0 || AppConfig.screenHeight == 0) {
			settingsButtonLayout = new RelativeLayout.LayoutParams(100, 48);
		}		
		// ALIGN_PARENT_RIGHT with a 12 px right margin mirrors the 12 px left margin of the
		// left-hand buttons.
		settingsButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButtonLayout.rightMargin = 12;
		settingsButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		container.addView(settingsButton, settingsButtonLayout);
		
		return container;
	}
}

/*
 * Shows the detail screen's popup centred over the view with id layout, after giving it a
 * background, focus and outside touch so it can take input and be dismissed from outside.
 */
package com.qualevan.activity.free;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.qualevan.R;

class TravelDetailPopupShowListener implements View.OnClickListener {
	TravelDetailPopupShowListener(TravelDetail_Free_zsh_Activity detailActivity) {
		activity = detailActivity;
	}

	final TravelDetail_Free_zsh_Activity activity;
	public void onClick(View v) {
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.layout), Gravity.CENTER, 0, 0);
	}
}

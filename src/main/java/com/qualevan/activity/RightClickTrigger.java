/*
 * Makes a dialog's right button act as a tap on the activity's btnBotTakeOrder, reusing that
 * button's click handling.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class RightClickTrigger implements MyDialog.RightClick {

	final ALineInfo_Detail_Activity activity;

	RightClickTrigger(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void rightClick(View v, MyDialog md) {
		activity.btnBotTakeOrder.performClick();
	}
}

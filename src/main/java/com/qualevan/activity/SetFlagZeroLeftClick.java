/*
 * The left button writes 0 into panelStates at the current pageState and gives the matching choice
 * view the ignore look, mirroring SetFlagOneRightClick.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class SetFlagZeroLeftClick implements MyDialog.LeftClick {

	final ALineInfo_Detail_Activity activity;

	SetFlagZeroLeftClick(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void leftClick(View v, MyDialog md) {
		activity.panelStates[activity.pageState] = 0;
		activity.setIgnoreExpression(activity.choiceViews[activity.pageState]);
	}
}

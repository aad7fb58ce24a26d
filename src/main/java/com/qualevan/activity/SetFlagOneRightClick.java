/*
 * The right button writes 1 into panelStates at the current pageState and gives the matching
 * choice view the clap look, so a start callback must set pageState first.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class SetFlagOneRightClick implements MyDialog.RightClick {

	final ALineInfo_Detail_Activity activity;

	SetFlagOneRightClick(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void rightClick(View v, MyDialog md) {
		activity.panelStates[activity.pageState] = 1;
		activity.setClapExpression(activity.choiceViews[activity.pageState]);
	}
}

/*
 * For a MySimpleDialog, sets pageState to 3, gives it a title, and shows the line's FeeService
 * text formatted by TextFormat.formatText.
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.ui.common.TextFormat;

import me.lib.alert.MyDialog;
import me.lib.alert.MySimpleDialog;

class FeeServiceDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	FeeServiceDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		// pageState changes only inside this check, so another dialog type leaves pageState as it
		// was.
		if (md instanceof MySimpleDialog) {
			activity.pageState = 3;
			MySimpleDialog msd = (MySimpleDialog) md;
			msd.title("开诚布公");
			msd.msg(TextFormat.formatText(activity.lineInfo.data.FeeService));
		}
	}
}

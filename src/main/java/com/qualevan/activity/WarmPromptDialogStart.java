/*
 * For a MySimpleDialog, sets pageState to 5, the same slot LineInfoDialogStart uses, gives it a
 * title, and shows the line's WarmPrompt text formatted by TextFormat.formatText.
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.ui.common.TextFormat;

import me.lib.alert.MyDialog;
import me.lib.alert.MySimpleDialog;

class WarmPromptDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	WarmPromptDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		if (md instanceof MySimpleDialog) {
			activity.pageState = 5;
			MySimpleDialog msd = (MySimpleDialog) md;
			msd.title("温馨提示");
			msd.msg(TextFormat.formatText(activity.lineInfo.data.WarmPrompt));
		}
	}
}

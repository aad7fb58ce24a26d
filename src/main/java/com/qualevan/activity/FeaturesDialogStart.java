/*
 * Sets pageState to 1 and, for a MySimpleDialog, gives it a title and shows the line's Features
 * text after TextFormat.formatText.
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.ui.common.TextFormat;

import me.lib.alert.MyDialog;
import me.lib.alert.MySimpleDialog;

class FeaturesDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	FeaturesDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		activity.pageState = 1;
		// pageState is already set when this check runs, so another dialog type still changes
		// pageState but gets no title or text.
		if (md instanceof MySimpleDialog) {
			MySimpleDialog msd = (MySimpleDialog) md;
			msd.title("特有品质");
			msd.msg(TextFormat.formatText(activity.lineInfo.data.Features));
		}
	}
}

/*
 * Sets pageState to 5, the same slot WarmPromptDialogStart uses, gives the dialog a title, and
 * builds an AboutPanel on its view that binds lineInfo and selects the tab at the static
 * selectedAboutIndex.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class LineInfoDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	LineInfoDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		activity.pageState = 5;
		md.title("温馨提示");
		ALineInfo_Detail_Activity.AboutPanel.create(v).bindData(activity.lineInfo)
				.selectTab(ALineInfo_Detail_Activity.selectedAboutIndex);
	}
}

/*
 * Sets pageState to 2, gives the dialog a title, and binds lineInfo to a CommentSection built on
 * the dialog view, the section that the Comments listeners and callbacks page through.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class WordOfMouthDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	WordOfMouthDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		activity.pageState = 2;
		md.title("飞友口碑");
		ALineInfo_Detail_Activity.CommentSection.create(v).bindData(activity.lineInfo);
	}
}

/*
 * Makes a dialog's left button call togglePlayback on the activity's videoPlayer.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class DialogLeftClickAction implements MyDialog.LeftClick {

	final ALineInfo_Detail_Activity activity;

	DialogLeftClickAction(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void leftClick(View v, MyDialog md) {
		activity.videoPlayer.togglePlayback();
	}
}

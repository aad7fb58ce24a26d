/*
 * Sets up the comfort-index dialog by relabelling its close view, giving it a pressed colour state
 * and a title, and passing panelStates, the per-panel choices written by SetFlagOneRightClick and
 * SetFlagZeroLeftClick, to a ScoreView built on the dialog view.
 */
package com.qualevan.activity;

import android.view.View;
import android.widget.TextView;

import com.qualevan.R;

import me.lib.alert.MyDialog;
import me.lib.logic.MyColorState;

class ComfortIndexDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	ComfortIndexDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		TextView closeView = (TextView) v.findViewById(R.id.close);
		closeView.setText("取消");
		MyColorState.makePressedTransColor(closeView);
		md.title("查看线路惬意指数");
		ALineInfo_Detail_Activity.ScoreView.create(v).showScores(activity.panelStates);
	}
}

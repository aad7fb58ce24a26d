/*
 * For a MySimpleDialog, shows a message that playback on a 2G/3G mobile network uses a lot of
 * data, with continue as the left button, cancel as the right button, and a title.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;
import me.lib.alert.MySimpleDialog;

class MobileDataWarningDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	MobileDataWarningDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		if (md instanceof MySimpleDialog) {
			MySimpleDialog msd = (MySimpleDialog) md;
			msd.msg("当前为手机2G/3G网络，播放会耗费较大流量，需要继续吗?");
			msd.left("继续").right("取消").title("提示");
		}
	}
}

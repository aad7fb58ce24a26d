package com.qualevan.activity;

import android.view.View;

import me.lib.alert.MyDialog;

class TipsDialogRightClickListener implements MyDialog.RightClick{
	
	final LineInfoLoadCallBack sequence;
	
	TipsDialogRightClickListener(LineInfoLoadCallBack seq)
	{
		this.sequence = seq;
	}
	@Override
	public void rightClick(View v,
			MyDialog alert) {
		


		// Confirms the current tip, opens its page, then shows the next dialog. dialogs needs an
		// entry at select+1.
		sequence.activity.tipStates[sequence.select] = 1;// 确定
		sequence.activity.openBookPage(sequence.activity.bookTypes[sequence.select]);
		sequence.select++;
		// 显示下一个提示对话框
		sequence.dialogs[sequence.select].show();
	};
}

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
		


		// Marks the current section 1, shows its clap face, then shows the next dialog. dialogs
		// needs an entry at dialogIndex+1.
		sequence.activity.panelStates[sequence.activity.pageState] = 1;// 确定
		sequence.activity.setClapExpression(sequence.activity.choiceViews[sequence.activity.pageState]);
		sequence.dialogIndex++;
		// 显示下一个提示对话框
		sequence.dialogs[sequence.dialogIndex].show();
	};
}

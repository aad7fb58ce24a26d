/*
 * Asks before leaving an unfinished order. show2 builds a new dialog on every call: its cancel
 * button only dismisses the dialog, while its leave button also finishes the activity.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.app.AlertDialog;

import me.lib.fine.BaseAction;

public class OrderExitAction extends BaseAction {
	public OrderExitAction(Activity context) {
		super(context);
	}

	private AlertDialog createExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("您的订单尚未完成，是否确定要离开当前页面?");
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new CancelClickListener(this));
		builder.setNegativeButton("离开", new ExitClickListener(this));
		return builder.create();
	}

	public void show2() {
		createExitDialog().show();
	}
}

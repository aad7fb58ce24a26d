/*
 * Builds, once per instance, a two-button dialog offering to call the support hotline; show
 * displays it. The Context passed in must be an Activity, since the constructor casts it.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.content.Context;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.BaseAction;

public class HotlineDialogAction extends BaseAction {
	private MyAlertDialog dialog;

	public HotlineDialogAction(Context context) {
		super(context);
		dialog = MyAlertDialog.create((Activity) context).left("取消")
				.right("拨打").msg("拨打客服热线：4000-000-000")
				.rightClick(new DialCallClickListener(this, context));
	}

	public void show() {
		dialog.show();
	}
}

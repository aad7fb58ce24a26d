package com.qualevan.activity;

import android.content.Intent;
import android.view.View;

/**
 * Request code 1 identifies this launch when the added visitor comes back.
 */
class AddVisitorClickListener implements View.OnClickListener {
	
	final Insure_Personal_Info_Activity activity;
	
	AddVisitorClickListener(Insure_Personal_Info_Activity act)
	{
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddVisitorActivity.class);
		// 启动另一个Activity
		// 使用startActivityForResult()方法来启动，返回数据给该Activity的onActivityResult()方法来处理。
		activity.startActivityForResult(intent, 1);
	}
}

/*
 * Shows the suggestion submit outcome: 0 is a general error, 1 confirms and closes the activity,
 * and 2 shows the failure with activity.cause.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SuggestionHandler extends Handler {
	
	final SuggestionActivity activity;
	
	SuggestionHandler(SuggestionActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
			case 0:
				Toast.makeText(activity, "程序或网络异常，请检查网络或者重启重装应用程序!", Toast.LENGTH_LONG).show();
				break;
			case 1:
				// 提交成功
				Toast.makeText(activity, "意见提交成功!", Toast.LENGTH_LONG).show();
				activity.finish();
				break;
			case 2:
				// 提交没有成功
				Toast.makeText(activity, "提交失败!" + activity.cause, Toast.LENGTH_LONG).show();
				break;
		}
	}
}

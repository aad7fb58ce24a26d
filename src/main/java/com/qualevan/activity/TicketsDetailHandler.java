/*
 * Handles the detail load result: message 0 builds the pages through initPages, and 1 shows a
 * parse error. The progress dialog is dismissed for every message.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TicketsDetailHandler extends Handler {
	
	final TicketsDetailActivity activity;
	
	TicketsDetailHandler(TicketsDetailActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 当加载成功后激活主线程
		case 0:
			activity.initPages();
			break;
		case 1:
			Toast.makeText(activity, "解析错误", Toast.LENGTH_LONG).show();
			break;
		}
		activity.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}

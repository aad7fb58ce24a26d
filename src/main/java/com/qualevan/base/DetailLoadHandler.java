/*
 * Handles TabbedDetailActivity's load results, whose codes differ from DetailHandler's: 0 builds
 * the header via setupHeader, 1 toasts errorCause and 2 toasts a fixed network-failure text. The
 * progress dialog is dismissed afterwards.
 */
package com.qualevan.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DetailLoadHandler extends Handler {

	final TabbedDetailActivity host;


	DetailLoadHandler(TabbedDetailActivity dest) {
		host = dest;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 成功
			host.setupHeader();
			break;
		case 1:
			// 失败
			Toast.makeText(host, host.errorCause,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			//网络错误
			Toast.makeText(host, "网络连接失败",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}

		// 取消进度条
		host.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}

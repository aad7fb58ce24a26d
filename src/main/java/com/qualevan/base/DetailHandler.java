/*
 * Turns LoadDetailTask's codes into UI work: 1 calls onDataLoaded, 2 toasts errorMessage and 0
 * toasts the network string resource. The progress dialog is dismissed after any code.
 */
package com.qualevan.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;

class DetailHandler extends Handler {

	final BaseDetailActivity host;


	DetailHandler(BaseDetailActivity dest) {
		host = dest;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 成功
			host.onDataLoaded();
			break;
		case 2:// 失败
			Toast.makeText(host, host.errorMessage, Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(host, host.getResources().getString(R.string.string_toast_network),
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}

		// 取消进度条
		host.progressDialog.dismiss();
	}
}

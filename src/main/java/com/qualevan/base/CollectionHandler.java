/*
 * Shows the outcome of add and remove collection requests on the UI thread. Codes 1 and 3 toast
 * success and set or clear the icon's selected state, 2 and 4 toast the host's errorMessage, and 0
 * toasts a network string resource. Every message then dismisses the progress dialog.
 */
package com.qualevan.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;

class CollectionHandler extends Handler {

	final BaseDetailActivity host;


	CollectionHandler(BaseDetailActivity dest) {
		host = dest;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			Toast.makeText(host, "取消收藏成功", Toast.LENGTH_LONG).show();
			host.collectionIcon.setSelected(false);
			break;
		case 1:// 成功
			Toast.makeText(host, "收藏成功", Toast.LENGTH_LONG).show();
			host.collectionIcon.setSelected(true);
			break;
		case 4:
			Toast.makeText(host,  host.errorMessage, Toast.LENGTH_LONG).show();
			break;
		case 2:// 失败
			Toast.makeText(host, "" + host.errorMessage, Toast.LENGTH_LONG).show();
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

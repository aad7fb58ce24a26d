/*
 * Handles collection outcomes for TabbedDetailActivity in the same way. Codes 1 and 3 toast
 * success and select or clear collectionButton, 2 and 4 toast errorCause, and 0 toasts the network
 * string resource. Any message, including an unknown code, ends by dismissing the progress dialog.
 */
package com.qualevan.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;

class CollectionStateHandler extends Handler {

	final TabbedDetailActivity host;

	CollectionStateHandler(TabbedDetailActivity dest) {
		host = dest;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(host, host.getResources().getString(R.string.string_toast_network),
					Toast.LENGTH_LONG).show();
			break;
		case 1:// 成功
			Toast.makeText(host, "收藏成功", Toast.LENGTH_LONG)
					.show();
			host.collectionButton.setSelected(true);
			break;
		case 2:// 失败
			Toast.makeText(host, host.errorCause, Toast.LENGTH_LONG)
					.show();
			break;
		case 3:
			Toast.makeText(host, "取消收藏成功", Toast.LENGTH_LONG)
					.show();
			host.collectionButton.setSelected(false);
			break;
		case 4:
			Toast.makeText(host,  host.errorCause, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}

		// 取消进度条
		host.progressDialog.dismiss();
	}
}

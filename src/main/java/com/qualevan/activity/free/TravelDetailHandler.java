/*
 * Turns result codes for the detail screen into UI changes: 0 hides the tab header, 1 shows the
 * activity's errorCause text, and 2 shows a network-failure toast.
 */
package com.qualevan.activity.free;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TravelDetailHandler extends Handler {
	final TravelDetail_Free_zsh_Activity activity;

	TravelDetailHandler(TravelDetail_Free_zsh_Activity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			activity.hideTabHeader();
			break;
		case 1:
			Toast.makeText(activity, activity.errorCause, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
			break;
		}
		// This runs for every code, unknown ones included, so the progress dialog is closed after
		// any message.
		activity.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}

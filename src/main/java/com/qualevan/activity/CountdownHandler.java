/*
 * Updates the verification-code button text: message code 99 restores the text that
 * RegisterResultHandler saved in pendingValue, and any other code is shown as a wait time, so what
 * 12 shows 请稍等12秒.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final UserRegisterActivity activity;

	CountdownHandler(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 99:
			activity.getCodeButton.setText(activity.pendingValue);
			break;
		default:
			activity.getCodeButton.setText("请稍等" + msg.what + "秒");
			break;
		}
	}
}

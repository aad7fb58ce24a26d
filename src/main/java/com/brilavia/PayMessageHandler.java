/*
 * Forwards each message it receives to the owning activity's handleResponse, on this handler's
 * looper thread.
 */
package com.brilavia;

import android.os.Handler;
import android.os.Message;

class PayMessageHandler extends Handler {
	final BasePayActivity activity;

	PayMessageHandler(BasePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleResponse(msg);
	}
}

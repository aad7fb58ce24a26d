/*
 * Any message, whatever it contains, makes the activity finish loading by running onContactsLoaded
 * on the handler's thread.
 */
package com.qualevan.activity.common;

import android.os.Handler;
import android.os.Message;

class ContactHandler extends Handler {
	final ContactActivity activity;

	ContactHandler(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.onContactsLoaded();
	}
}

/*
 * Loads contacts off the main thread, phone contacts first and then two SIM providers, so earlier
 * sources win duplicate numbers. It then messages the activity's handler so onContactsLoaded runs
 * on the handler's thread.
 */
package com.qualevan.activity.common;

import me.lib.logic.LogUtil;

class ContactLoaderThread extends Thread {

	final ContactActivity activity;

	ContactLoaderThread(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		LogUtil.d("doInBackground start");
		activity.loadPhoneContacts();
		activity.loadSimContacts("content://icc/adn");
		activity.loadSimContacts("content://sim/adn");
		LogUtil.d("doInBackground end", System.currentTimeMillis() - startTime);
		// 通知UI
		activity.handler.sendEmptyMessage(0);
	}
}

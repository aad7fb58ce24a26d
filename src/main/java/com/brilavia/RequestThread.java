/*
 * Runs the activity's processRequest with the given data and type on this new thread, away from
 * the caller's thread.
 */
package com.brilavia;

class RequestThread extends Thread {
	final BasePayActivity activity;
	private final Object target;
	private final int requestType;

	RequestThread(BasePayActivity activity, Object target, int requestType) {
		this.activity = activity;
		this.target = target;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		activity.processRequest(target, requestType);
	}
}

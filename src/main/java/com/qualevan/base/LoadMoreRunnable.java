/*
 * Fetches the next page on a worker thread. It calls showLoading, sends a GET with the activity's
 * base URL and params, and stores errcode and data as strings. It then posts message 1 to the
 * handler, or message 3 if the body cannot be parsed or a key is missing.
 */
package com.qualevan.base;

import me.lib.logic.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualevan.net.HttpGetHelper;

class LoadMoreRunnable implements Runnable {
	final PagedListActivity activity;
	
	LoadMoreRunnable(PagedListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showLoading();
		try {
			JSONObject json = new JSONObject(HttpGetHelper.sendGet(
					activity.requestUrlBase, activity.requestParams));
			activity.errorCode = json.get("errcode").toString();
			activity.responseData = json.get("data").toString();
			// ResultHandler case 1 reads responseData on the UI thread, so both fields are written
			// before this message is sent.
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(3);
			LogUtil.dTag("error", e.toString());
		}
	}
}

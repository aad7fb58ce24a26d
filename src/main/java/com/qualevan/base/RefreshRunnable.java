/*
 * Reloads from the first page on a worker thread. It sets requestPage to 1, calls showLoading and
 * replaces dataList with a new empty list. It then fetches by GET, stores errcode and data as
 * strings and posts message 0, or message 2 if parsing fails.
 */
package com.qualevan.base;

import java.util.ArrayList;
import java.util.Map;

import me.lib.logic.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualevan.net.HttpGetHelper;

class RefreshRunnable implements Runnable {
	final PagedListActivity activity;
	
	RefreshRunnable(PagedListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.requestPage = 1;
		activity.showLoading();

		// This empty list is what ResultHandler passes to the adapter unless onDataLoaded fills or
		// replaces it.
		activity.dataList = new ArrayList<Map<String, Object>>();
		try {
			JSONObject json = new JSONObject(HttpGetHelper.sendGet(
					activity.requestUrlBase, activity.requestParams));
			activity.errorCode = json.get("errcode").toString();
			activity.responseData = json.get("data").toString();
			activity.handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			LogUtil.dTag("error", e.toString());
			activity.handler.sendEmptyMessage(2);
		}
	}
}

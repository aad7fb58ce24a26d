/*
 * Turns the raw JSON reply of a HeadInfoLoader request into a HeadInfo and forwards it to that
 * loader's listener.
 */
package com.qualevan.net.request;

import com.qualevan.bean.main.HeadInfo;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class HeadInfoCallback extends FineCallBack {
	final HeadInfoLoader owner;

	HeadInfoCallback(HeadInfoLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		HeadInfo data = GsonManager.fromJson(responseInfo.result,
				HeadInfo.class);
		// A failed parse, a result other than 1 or a missing listener all end here silently, with
		// no error reported.
		if (owner.listener != null && data != null && data.result == 1) {
			owner.listener.onLoaded(data);
		}
	}
}

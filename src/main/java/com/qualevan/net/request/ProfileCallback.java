/*
 * Parses a CruiseProfileLoader reply into a CruiseProfile and forwards it to that loader's
 * callback.
 */
package com.qualevan.net.request;

import com.qualevan.bean.cruise.profile.CruiseProfile;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class ProfileCallback extends FineCallBack {
	final CruiseProfileLoader owner;

	ProfileCallback(CruiseProfileLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CruiseProfile data = GsonManager.fromJson(responseInfo.result,
				CruiseProfile.class);
		// A failed parse, a result other than 1 or a missing callback ends the call with nothing
		// delivered.
		if (owner.callback != null && data != null && data.result == 1) {
			owner.callback.onLoaded(data);
		}
	}
}

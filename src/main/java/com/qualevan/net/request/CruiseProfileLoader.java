/*
 * Fetches a cruise profile: load sends a GET with a CruiseID parameter to PROFILE_URL, and
 * ProfileCallback parses the reply and passes it to callback only when parsing succeeds with
 * result 1. With no callback set, the reply is discarded.
 */
package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;
import com.qualevan.bean.cruise.profile.CruiseProfile;

import me.lib.fine.http.FineHttpGet;

/**
 * 
 * 游轮Profile
 */
public class CruiseProfileLoader {

	public int cruiseId;

	OnProfileLoaded callback; // 返回

	static final String PROFILE_URL = ApiUrls.BASE_URL + "Get/CruiseProfile.ashx";

	public void load() {
		FineHttpGet params = new FineHttpGet();
		// 请求使用固定的CruiseID，而不是cruiseId
		params.addParameter("CruiseID", 218342);
		params.get(PROFILE_URL, new ProfileCallback(this));
	}

	public CruiseProfileLoader setCallback(OnProfileLoaded callback) {
		this.callback = callback;
		return this;
	}

	public interface OnProfileLoaded {
		void onLoaded(CruiseProfile data);
	}
}

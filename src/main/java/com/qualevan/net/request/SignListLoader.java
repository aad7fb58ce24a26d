/*
 * Fetches the sign list from SIGN_LIST_URL, casts the reply to SignList and passes it to onLoaded,
 * which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.login.SignList;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * SignList 请求
 */
public class SignListLoader extends BaseLoader {

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((SignList) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.SIGN_LIST_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return SignList.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		// No parameters are sent; a cache size of 0 leaves no room to keep an earlier reply, so
		// each load asks the server again.
		PARAMS.configHttpCacheSize(0);
	}

	protected void onLoaded(SignList result) {
	}
}

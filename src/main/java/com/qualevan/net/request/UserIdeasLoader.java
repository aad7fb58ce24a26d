/*
 * Loads one page of user entries from USER_IDEAS_LIST_URL, starting at page 1 with BaseLoader's
 * SIZE, and passes the parsed UserIdeas to onLoaded, which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.login.UserIdeas;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * 
 * 个人行程列表
 * 
 */
public class UserIdeasLoader extends BaseLoader {

	public int page = 1;

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((UserIdeas) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.USER_IDEAS_LIST_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return UserIdeas.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		PARAMS.addParameter("Page", page).addParameter("Size", SIZE);
		// A cache size of 0 means each load fetches fresh data instead of reusing an earlier
		// reply.
		PARAMS.configHttpCacheSize(0);
	}

	protected void onLoaded(UserIdeas data) {
	}
}

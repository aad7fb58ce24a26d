/*
 * Fetches the site list from SITE_URL with no parameters, casts the reply to SiteList and passes
 * it to onLoaded, which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.main.SiteList;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * SiteList 请求
 */
public class SiteListLoader extends BaseLoader {

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((SiteList) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.SITE_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return SiteList.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
	}

	protected void onLoaded(SiteList result) {
	}
}

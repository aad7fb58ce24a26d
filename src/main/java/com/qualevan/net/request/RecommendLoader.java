/*
 * Fetches recommended content from get/Recommended.ashx with no query parameters, casts the reply
 * to Recommend and hands it to onLoaded, which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.Recommend;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

public class RecommendLoader extends BaseLoader {
	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((Recommend) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.BASE_URL + "get/Recommended.ashx";
	}

	@Override
	protected Class<?> getClazz() {
		return Recommend.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {

	}

	protected void onLoaded(Recommend data) {
	}
}

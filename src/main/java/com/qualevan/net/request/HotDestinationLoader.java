/*
 * Loads the hot-destination list from Get/HeadMddList.ashx with no extra parameters, casting the
 * reply to HotDestinationList.
 */
package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.search.HotDestinationList;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

public class HotDestinationLoader extends BaseLoader {
	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((HotDestinationList) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.BASE_URL + "Get/HeadMddList.ashx";
	}

	@Override
	protected Class<?> getClazz() {
		return HotDestinationList.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
	}

	/**
	 * The default passes the result back to BaseLoader's own onLoadSuccess, so an override that
	 * does not call super skips that handling.
	 */
	protected void onLoaded(HotDestinationList result) {
		super.onLoadSuccess(result);
	}
}

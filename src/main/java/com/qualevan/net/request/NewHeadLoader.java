/*
 * Requests home page data from NEW_HEAD_URL, scoped to the app's current site, and passes the
 * parsed NewHead to onLoaded, which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.APP;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.main.Site;
import com.qualevan.bean.main.NewHead;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * NewHead API请求
 */
public class NewHeadLoader extends BaseLoader {
	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((NewHead) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.NEW_HEAD_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return NewHead.class;
	}

	/**
	 * The home page is the chosen site's: its ID goes out as SiteID.
	 */
	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		Site site = APP.getInstance().getCurrentSite();
		// With no current site the SiteID parameter is left off entirely rather than sent empty.
		if (site != null)
			PARAMS.addParameter("SiteID", site.ID);
	}

	protected void onLoaded(NewHead data) {

	}
}

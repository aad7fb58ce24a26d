/*
 * Loads one page of news from Get/NewsList.ashx filtered by newsType, starting at page 1; the
 * reply is cast to NewsListBean and passed to onLoaded, which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.news.NewsListBean;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

public class NewsListLoader extends BaseLoader {
	public int page = 1;
	public String newsType;

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((NewsListBean) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.BASE_URL + "Get/NewsList.ashx";
	}

	@Override
	protected Class<?> getClazz() {
		return NewsListBean.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		// Size comes from BaseLoader's SIZE, shared with the other paged loaders.
		PARAMS.addParameter("Page", page).addParameter("Size", SIZE)
				.addParameter("NewsType", newsType);
	}

	protected void onLoaded(NewsListBean result) {

	}
}

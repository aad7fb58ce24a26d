/*
 * Fetches one page of promotions from ACTIVITY_LIST_URL, sending page (from 1) and BaseLoader's
 * SIZE; the reply is cast to PromotionList and passed to onLoaded, which does nothing until
 * overridden.
 */
package com.qualevan.net.request;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.tab2.PromotionList;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * 
 * 优惠活动列表
 * 
 */
public class PromotionListLoader extends BaseLoader {

	public int page = 1; // 页码

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((PromotionList) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.ACTIVITY_LIST_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return PromotionList.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		PARAMS.addParameter("Page", page).addParameter("Size", SIZE);
	}

	protected void onLoaded(PromotionList data) {
	}
}

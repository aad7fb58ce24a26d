/*
 * Requests one page of cruise products from CRUISE_LIST_URL: callers set the public filter fields,
 * onAddParams copies them into the GET as named parameters, and the parsed result is cast to
 * CruiseList and handed to onLoaded, which does nothing until overridden. The fields are read
 * inside onAddParams, so they have to be set before the request is built.
 */
package com.qualevan.net.request;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.cruise.CruiseList;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * 
 * 游轮产品Loader
 * 
 */
public class CruiseListLoader extends BaseLoader {

	/**
	 * Sent as State; it starts at 0, as does page, while the string filters start null.
	 */
	public int state = 0;

	public int page; // 页码
	public String keyword; // 搜索关键字
	public String day; // 航程天数
	public String airLineId; // 航线ID
	public String cruiseCompanyId; // 游轮品牌ID
	public String price; // 价格

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((CruiseList) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.CRUISE_LIST_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return CruiseList.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		PARAMS.addParameter("Page", page).addParameter("Size", SIZE)
				.addParameter("State", state).addParameter("Day", day)
				.addParameter("AirLineID", airLineId)
				.addParameter("CruiseCompanyID", cruiseCompanyId)
				.addParameter("Price", price).addParameter("StringLike", keyword);
	}

	protected void onLoaded(CruiseList data) {
	}
}

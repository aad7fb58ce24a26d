/*
 * Loads one page of exclusive trips from Get/Exclusive.ashx: type, page and BaseLoader's SIZE go
 * out as TypeID, Page and Size, and the reply is cast to ExclusiveTrip and handed to onLoaded,
 * which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.team.ExclusiveTrip;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * 定制旅行类
 * 
 */
public class ExclusiveTripLoader extends BaseLoader {

	// 类型
	public String type;
	// 页码，默认1
	public int page = 1;

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((ExclusiveTrip) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.BASE_URL + "Get/Exclusive.ashx";
	}

	@Override
	protected Class<?> getClazz() {
		return ExclusiveTrip.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		PARAMS.addParameter("Page", page).addParameter("Size", SIZE)
				.addParameter("TypeID", type);
	}

	protected void onLoaded(ExclusiveTrip data) {
	}
}

/*
 * Sends a search to NEW_HEAD_SEARCH_URL built from the public fields; it extends
 * BaseLoader<NewHeadSearch> and overrides no success method, so the parsed NewHeadSearch is
 * handled by BaseLoader itself.
 */
package com.qualevan.net.request;

import com.qualevan.bean.search.NewHeadSearch;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

public class NewHeadSearchLoader extends BaseLoader<NewHeadSearch> {
	public String productType;
	public String day;
	public String price;
	/**
	 * Sort is the only filter with a preset value; the other strings start null and page starts at
	 * 0 unless set.
	 */
	public String sort = "7";
	public String keyword;
	public int page;

	@Override
	protected String getUrl() {
		return ApiUrls.NEW_HEAD_SEARCH_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return NewHeadSearch.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		PARAMS.addParameter("stringlike", keyword);
		PARAMS.addParameter("Page", page).addParameter("Size", SIZE);
		PARAMS.addParameter("ProductType", productType).addParameter("Day", day).addParameter("Price", price);
		PARAMS.addParameter("Sort", sort);
	}
}

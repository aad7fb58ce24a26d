/*
 * Requests one page of photos from PHOTO_LIST_URL filtered by type and keyword, casts the reply to
 * PhotoList and hands it to onLoaded, which does nothing until overridden.
 */
package com.qualevan.net.request;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.photo.PhotoList;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * 
 * 美图列表
 * 
 */
public class PhotoListLoader extends BaseLoader {

	/**
	 * Sent as Size in place of BaseLoader's SIZE, so each request asks for 3 photos; paging in
	 * callers has to count with this value.
	 */
	public static final int PAGE_SIZE = 3;

	public int page = 1; // 页码
	public String photoTypeId; // 图片类型id
	public String keyword; // keyword

	@Override
	protected void onLoadSuccess(BaseBean result) {
		onLoaded((PhotoList) result);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.PHOTO_LIST_URL;
	}

	@Override
	protected Class<?> getClazz() {
		return PhotoList.class;
	}

	@Override
	protected void onAddParams(FineHttpGet PARAMS) {
		PARAMS.addParameter("Page", page).addParameter("Size", PAGE_SIZE);
		PARAMS.addParameter("PhotoTypeID", photoTypeId).addParameter("StringLike", keyword);
	}

	protected void onLoaded(PhotoList data) {
	}
}

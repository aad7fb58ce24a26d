/*
 * Handles a pull-to-refresh reply for the photo list: replaces the adapter's rows with the first
 * page, redraws and ends the refresh spinner. On failure it shows an error toast and ends the
 * spinner but keeps the old rows, and unlike LoadMoreCallBack it leaves the page counter alone.
 */
package com.qualevan.activity.photo;

import com.qualevan.bean.photo.PhotoList;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class RefreshCallBack extends BaseCallBack
{
	final PhotoListActivity.PhotoPageListener activity;

	RefreshCallBack(PhotoListActivity.PhotoPageListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadSuccess(Object object)
	{
		PhotoList bean = (PhotoList) object;
		refreshData(bean);
	}

	public void refreshData(PhotoList bean)
	{
		ArrayList<PhotoList.Photo> list = bean.data.List;
		activity.photoListActivity.adapter.setData(list);
		activity.photoListActivity.adapter.notifyDataSetChanged();
		activity.photoListActivity.listView.stopRefresh();
		// Same threshold as load-more: a first page with fewer than 3 photos disables further
		// paging.
		if (list.size() < 3)
		{
			activity.photoListActivity.listView.setPullLoadMoreAble(false);
		}
		else
		{
			activity.photoListActivity.listView.setPullLoadMoreAble(true);
		}
	}

	@Override
	public void onFailure(String msg)
	{
		ToastUtil.showError(activity.photoListActivity.context);
		activity.photoListActivity.listView.stopRefresh();
	}
}

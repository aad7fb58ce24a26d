/*
 * Handles one load-more page for the photo list: appends the photos to the adapter, redraws, ends
 * the footer spinner and decides whether paging stays on.
 */
package com.qualevan.activity.photo;

import com.qualevan.bean.photo.PhotoList;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class LoadMoreCallBack extends BaseCallBack
{
	final PhotoListActivity.PhotoPageListener activity;

	LoadMoreCallBack(PhotoListActivity.PhotoPageListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadSuccess(Object object)
	{
		PhotoList bean = (PhotoList) object;
		appendData(bean);
	}

	public void appendData(PhotoList bean)
	{
		ArrayList<PhotoList.Photo> list = bean.data.List;
		activity.photoListActivity.adapter.addData(list);
		activity.photoListActivity.adapter.notifyDataSetChanged();
		activity.photoListActivity.listView.stopLoadMore();

		// A page with fewer than 3 photos counts as the last one; e.g. 2 items turn load-more off,
		// while 3 or more keep it on.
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
		// The page counter is stepped back by one, so the next pull asks for the same page again
		// instead of skipping it.
		activity.photoListActivity.photoDataLoader.page--;
		activity.photoListActivity.listView.stopLoadMore();
	}
}

/*
 * Handles the first-page reply for a CommentList: the parsed comments replace the adapter's data
 * and the list leaves its refreshing state.
 */
package com.qualevan.activity;

import com.qualevan.bean.CommentsList;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class PagedRefreshCallback extends FineCallBack {

	final ALineInfo_Detail_Activity.CommentList owner;

	PagedRefreshCallback(final ALineInfo_Detail_Activity.CommentList owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo<String> data) {
		CommentsList cms = GsonManager.fromJson(data.result, CommentsList.class);
		owner.commentAdapter.setData(cms.data.CommentsInfo);
		owner.commentAdapter.notifyDataSetChanged();
		owner.commentListView.stopRefresh();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure the old comments stay, and only the refresh indicator is stopped so the list
		// does not remain in its refreshing state.
		owner.commentListView.stopRefresh();
	}
}

/*
 * Handles the server reply for the next page of a CommentSection's comments, appending them to the
 * adapter or ending paging when a page comes back empty.
 */
package com.qualevan.activity;

import com.qualevan.bean.CommentsList;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class CommentsLoadMoreCallback extends FineCallBack {

	final ALineInfo_Detail_Activity.CommentSection owner;

	CommentsLoadMoreCallback(final ALineInfo_Detail_Activity.CommentSection owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo<String> data) {
		CommentsList cms = GsonManager.fromJson(data.result, CommentsList.class);

		// An empty page ends paging: a toast is shown and pull-up loading is switched off, instead
		// of only stopping the load-more state.
		if (cms.data.CommentsInfo.size() > 0) {
			owner.commentAdapter.addData(cms.data.CommentsInfo);
			owner.commentAdapter.notifyDataSetChanged();
			owner.commentListView.stopLoadMore();
		} else {
			owner.buildLoadedToast(1).show();
			owner.commentListView.setPullLoadMoreAble(false);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request lowers pageIndex by one, for example from 3 to 2, and stops the
		// load-more indicator without adding any comments.
		owner.pageIndex--;
		owner.commentListView.stopLoadMore();
	}
}

/*
 * Handles the first-page reply for a CommentSection: the parsed comments replace the adapter's
 * data instead of being appended, and then the list leaves its refreshing state.
 */
package com.qualevan.activity;

import com.qualevan.bean.CommentsList;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class CommentsRefreshCallback extends FineCallBack {

	final ALineInfo_Detail_Activity.CommentSection owner;

	CommentsRefreshCallback(final ALineInfo_Detail_Activity.CommentSection owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo<String> data) {
		CommentsList cms = GsonManager.fromJson(data.result, CommentsList.class);
		owner.commentAdapter.setData(cms.data.CommentsInfo);
		owner.commentAdapter.notifyDataSetChanged();
		owner.commentListView.stopRefresh();
	}
}

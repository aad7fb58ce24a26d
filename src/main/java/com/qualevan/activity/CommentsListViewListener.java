/*
 * Connects XListView pull gestures to CommentSection paging: pull-to-refresh reloads the first
 * page, and pull-up asks for the next page.
 */
package com.qualevan.activity;

import com.qualevan.view.xlist.XListView;

class CommentsListViewListener implements XListView.OnXListViewListener {

	final ALineInfo_Detail_Activity.CommentSection owner;
	
	CommentsListViewListener(final ALineInfo_Detail_Activity.CommentSection owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}
}

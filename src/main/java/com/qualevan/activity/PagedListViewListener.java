/*
 * Connects XListView gestures to a CommentList: refresh reloads the first page, and load-more
 * requests the page after pageIndex, so a pageIndex of 2 requests page 3.
 */
package com.qualevan.activity;

import com.qualevan.view.xlist.XListView;

class PagedListViewListener implements XListView.OnXListViewListener {

	final ALineInfo_Detail_Activity.CommentList owner;

	PagedListViewListener(final ALineInfo_Detail_Activity.CommentList owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		owner.loadPage(owner.pageIndex + 1);
	}
}

/*
 * Forwards clicks to CommentSection.onMoreCommentsClick and passes the clicked view along
 * unchanged.
 */
package com.qualevan.activity;

import android.view.View;

class CommentsClickListener implements View.OnClickListener {

	final ALineInfo_Detail_Activity.CommentSection owner;

	CommentsClickListener(final ALineInfo_Detail_Activity.CommentSection owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onMoreCommentsClick(view);
	}
}

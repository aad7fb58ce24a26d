/*
 * Keeps a CommentsFragment reference; it overrides no message handling.
 */
package com.qualevan.activity;

import android.os.Handler;

class CommentsLoadHandler extends Handler
{
	final CommentsFragment owner;
	
	CommentsLoadHandler(CommentsFragment CmtFragment) {
		this.owner = CmtFragment;
	}
};

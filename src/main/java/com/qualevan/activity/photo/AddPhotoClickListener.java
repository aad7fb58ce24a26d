/*
 * Starts photo selection for the list screen: each click builds a fresh MyPhotoTake, stores it on
 * the activity, attaches the single LaunchAddCallBack made at construction, and starts it.
 */
package com.qualevan.activity.photo;

import android.view.View;

import me.lib.view.MyPhotoTake;

class AddPhotoClickListener implements View.OnClickListener
{
	final PhotoListActivity activity;

	MyPhotoTake.CallBack callBack;

	AddPhotoClickListener(PhotoListActivity activity)
	{
		this.activity = activity;
		callBack = new LaunchAddCallBack(this);
	}

	@Override
	public void onClick(View v)
	{
		// Replaces any earlier instance on the activity's photoTake field, so only the latest one
		// is kept.
		activity.photoTake = new MyPhotoTake(activity.context);
		activity.photoTake.setCallBack(callBack);
		activity.photoTake.startGetPhoto();
	}
}

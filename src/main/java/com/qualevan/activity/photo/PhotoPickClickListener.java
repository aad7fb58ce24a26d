/*
 * Each click creates a local MyPhotoTake for UpdatePhotoActivity and starts it; the instance is
 * not stored on the activity.
 */
package com.qualevan.activity.photo;

import android.view.View;

import me.lib.view.MyPhotoTake;

class PhotoPickClickListener implements View.OnClickListener
{
	final UpdatePhotoActivity activity;

	PhotoPickClickListener(UpdatePhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		MyPhotoTake photoTake = new MyPhotoTake(activity);
		photoTake.startGetPhoto();
	}
}

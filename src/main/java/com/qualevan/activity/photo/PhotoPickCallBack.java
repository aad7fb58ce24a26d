/*
 * Shows the chosen picture on PhotoAddActivity: for both gallery and camera results it decodes the
 * file at the given path into a full-size Bitmap and sets it on the activity's image view.
 */
package com.qualevan.activity.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import me.lib.view.MyPhotoTake;

class PhotoPickCallBack implements MyPhotoTake.CallBack
{
	final PhotoAddActivity activity;

	PhotoPickCallBack(PhotoAddActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGalleryFinished(String path)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		activity.image.setImageBitmap(bitmap);
	}

	@Override
	public void onCaptureFinished(String path)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		activity.image.setImageBitmap(bitmap);
	}
}

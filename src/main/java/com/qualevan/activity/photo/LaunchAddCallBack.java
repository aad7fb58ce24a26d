/*
 * Receives the image path from either the gallery or the camera and, in both cases, opens
 * PhotoAddActivity with that path.
 */
package com.qualevan.activity.photo;

import me.lib.logic.MyIntent;
import me.lib.view.MyPhotoTake;

class LaunchAddCallBack implements MyPhotoTake.CallBack
{
	final AddPhotoClickListener outer;

	LaunchAddCallBack(AddPhotoClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onGalleryFinished(String path)
	{
		// The "file" extra is what UploadClickListener later reads back from PhotoAddActivity's
		// intent as the image to upload.
		MyIntent.create(outer.activity.context, PhotoAddActivity.class)
				.put("file", path).start();
	}

	@Override
	public void onCaptureFinished(String path)
	{
		MyIntent.create(outer.activity.context, PhotoAddActivity.class)
				.put("file", path).start();
	}
}

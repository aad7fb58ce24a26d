/*
 * Uploads the picture from PhotoAddActivity: each click reads the typed text, takes the image path
 * from the launching intent's "file" extra, and hands both to a new PhotoUploader with the shared
 * UploadCallBack.
 */
package com.qualevan.activity.photo;

import android.view.View;

import com.qualevan.net.request.PhotoUploader;

import me.lib.fine.FineCallBack;

class UploadClickListener implements View.OnClickListener
{
	final PhotoAddActivity activity;

	FineCallBack callBack;

	UploadClickListener(PhotoAddActivity activity)
	{
		this.activity = activity;
		callBack = new UploadCallBack(this);
	}

	@Override
	public void onClick(View v)
	{
		String school = "";
		String content = activity.content.getText().toString();
		PhotoUploader uploader = new PhotoUploader();
		uploader.image = activity.getIntent().getStringExtra("file");
		uploader.upload(school, "", content, callBack);
	}
}

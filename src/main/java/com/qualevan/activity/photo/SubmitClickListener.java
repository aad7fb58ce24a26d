/*
 * Forwards a tap to UpdatePhotoActivity.submit, which runs the checks and starts the upload.
 */
package com.qualevan.activity.photo;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
	final UpdatePhotoActivity activity;

	SubmitClickListener(UpdatePhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.submit();
	}
}

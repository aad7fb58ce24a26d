/*
 * Created as a field of UpdatePhotoActivity, so it handles messages on the activity's main thread.
 * Every message closes the loading dialog; code 0 shows the server's cause, code 99 shows the
 * network-error string, and other codes only close the dialog.
 */
package com.qualevan.activity.photo;

import android.os.Handler;
import android.os.Message;

import com.qualevan.R;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.ToastUtil;

class UpdatePhotoHandler extends Handler
{
	final UpdatePhotoActivity activity;

	UpdatePhotoHandler(UpdatePhotoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		CommonUtils.dismissLoadingDialog();
		switch (msg.what)
		{
		case 0:
			ToastUtil.show(activity, activity.request.getCause());
			break;
		case 99:
			ToastUtil.show(activity, activity.getResources()
					.getString(R.string.string_network_error_toast));
			break;
		}

		super.handleMessage(msg);
	}
}

/*
 * Shows the outcome of a favourite request. Message 0 shows a network error, 1 and 3 confirm the
 * change and set the collect button selected or unselected, and 2 and 4 show the activity's cause
 * text. Every message, including unknown codes, ends by dismissing the progress dialog.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.R;

class FavoriteHandler extends Handler {
	
	final TicketsDetailActivity activity;
	
	FavoriteHandler(TicketsDetailActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:// 网络异常
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.string_toast_network),
						Toast.LENGTH_LONG).show();
				break;
			case 1:// 添加收藏成功
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_LONG).show();
				activity.collectButton.setSelected(true);
				break;
			case 2:
				Toast.makeText(activity, activity.cause,Toast.LENGTH_LONG).show();
				break;
			case 3:// 取消收藏成功
				Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_LONG).show();
				activity.collectButton.setSelected(false);
				break;
			case 4:
				Toast.makeText(activity, activity.cause,Toast.LENGTH_LONG).show();
				break;
		}
		activity.progressDialog.dismiss();
	}
}

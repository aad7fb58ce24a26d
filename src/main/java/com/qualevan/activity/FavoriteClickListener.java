/*
 * Toggles a ticket's favourite state, using the collect button's selected flag as the current
 * state. An uncollected ticket with userId "0" opens the login screen with request code 1 instead.
 * Otherwise a non-cancelable progress dialog opens and a collect or uncollect runnable starts on a
 * new thread. This listener does not change the button itself; FavoriteHandler sets it on messages
 * 1 and 3.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.util.CommonUtils;

class FavoriteClickListener implements View.OnClickListener{
	
	final TicketsDetailActivity activity;
	
	FavoriteClickListener(TicketsDetailActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.collectButton.isSelected()) {
			// A userId of "0" goes to login rather than collecting.
			if (UserSession.userId.equals("0")) {

				Intent intent = new Intent(activity, UserLoginActivity.class);
				activity.startActivityForResult(intent, 1);
			} else {
				CommonUtils.showProgress(activity.progressDialog, "正在收藏，请稍候...",
						false);
				new Thread(activity.new CollectTicketRunnable()).start();
			}
		}
		// 当前页面已收藏，再次点击取消收藏
		else {
			CommonUtils.showProgress(activity.progressDialog, "正在取消收藏，请稍候...",
					false);
			new Thread(activity.new CancelCollectTicketRunnable()).start();
		}
	}
}

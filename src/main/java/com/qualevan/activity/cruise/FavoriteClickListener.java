/*
 * Toggles a cruise's favorite state on the detail screen. If it is not yet selected, a user ID of
 * "0" opens login with request code 1; any other ID shows a progress dialog and runs the add task
 * on a new thread. If it is already selected, the remove task runs the same way.
 */
package com.qualevan.activity.cruise;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.util.CommonUtils;

class FavoriteClickListener implements View.OnClickListener {

	final Cruise_Detail_Activity activity;

	FavoriteClickListener(Cruise_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.collectionIcon.isSelected()) {
			if (UserSession.userId.equals("0")) {
				Intent intent = new Intent(activity, UserLoginActivity.class);
				activity.startActivityForResult(intent, 1);
			} else {
				CommonUtils.showProgress(activity.progressDialog, "正在收藏，请稍候...", false);
				new Thread(activity.new AddCollectionTask()).start();
			}
		} else {
			CommonUtils.showProgress(activity.progressDialog, "正在取消收藏，请稍候...", false);
			new Thread(activity.new RemoveCollectionTask()).start();
		}
	}

}

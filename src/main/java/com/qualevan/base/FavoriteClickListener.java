package com.qualevan.base;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.util.CommonUtils;

class FavoriteClickListener implements View.OnClickListener {
	final TabbedDetailActivity activity;
	
	FavoriteClickListener(TabbedDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// An unselected button means the item is not saved yet. A user id of "0" goes to login
		// with REQUEST_COLLECT_LOGIN; otherwise the add task runs off the UI thread.
		if (!activity.collectionButton.isSelected()) {
			if (UserSession.userId.equals("0")) {
				Intent intent1 = new Intent(activity, UserLoginActivity.class);
				activity.startActivityForResult(intent1, TabbedDetailActivity.REQUEST_COLLECT_LOGIN);
			} else {
				CommonUtils .showProgress(activity.progressDialog, "正在收藏，请稍候...",false);
				new Thread(activity. new AddCollectionTask()).start();
			}
		} else {
			// A selected button means the item is saved, so the click removes it.
			CommonUtils .showProgress(activity.progressDialog, "正在取消收藏，请稍候...",false);
			new Thread(activity. new RemoveCollectionTask()).start();
		}
		
	}

}

/*
 * Toggles whether the trip shown in the detail activity is in the user's collection. The
 * collection icon's selected state picks the direction: an unselected icon starts
 * AddCollectionTask and a selected icon starts RemoveCollectionTask. Each task runs on a new
 * thread after a progress dialog is shown.
 */
package com.qualevan.activity.team;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.util.CommonUtils;

class CollectClickListener implements View.OnClickListener {
    final TeamTrip_Detail_Activity activity;

    CollectClickListener(TeamTrip_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.collectionIcon.isSelected()) {
            // A user id of "0" counts as not logged in, so the login screen opens for a result
            // with request code 1 and no add task starts.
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

/*
 * Toggles the favorite state of a destination from its detail screen. The collection icon's
 * selected flag decides the direction: unselected adds the favorite and selected removes it.
 * Adding needs a signed-in user, and a userId of "0" opens the login screen for a result instead.
 * Both paths that call the owner's tasks first show a progress message and then run the task on a
 * new thread, so the click returns at once.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.util.CommonUtils;

class DestinationIndexFavoriteListener implements android.view.View.OnClickListener {

    final DestinationDetail_Index_Activity activity;

    DestinationIndexFavoriteListener(DestinationDetail_Index_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.collectionIcon.isSelected()) {
            if (UserSession.userId.equals("0")) {
                Intent intent = new Intent(this.activity, UserLoginActivity.class);
                this.activity.startActivityForResult(intent, 1);
            } else {
                CommonUtils.showProgress(this.activity.progressDialog, "正在收藏，请稍候...", false);
                new Thread(this.activity.new AddCollectionTask()).start();
            }
        } else {
            CommonUtils.showProgress(this.activity.progressDialog, "正在取消收藏，请稍候...", false);
            new Thread(this.activity.new RemoveCollectionTask()).start();
        }

    }


}

/*
 * Click listener that logs the user out through the app-wide login manager, confirms with a long
 * toast and closes InfoModifyActivity.
 */
package com.qualevan.activity.login;

import android.view.View;
import android.widget.Toast;

import com.qualevan.APP;

class InfoModifyLogoutClick implements android.view.View.OnClickListener {

    final InfoModifyActivity activity;

    InfoModifyLogoutClick(InfoModifyActivity infomodifyactivity) {
        activity = infomodifyactivity;
    }

    public void onClick(View view) {
        // The session is cleared before the toast and finish.
        APP.getInstance().getLoginManager().logout();
        Toast.makeText(activity, "已经退出登录!", Toast.LENGTH_LONG)
             .show();
        activity.finish();
    }
}

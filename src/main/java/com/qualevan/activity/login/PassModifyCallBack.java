/*
 * Starts ChangePasswordTask on a new thread once a load reported through onLoadSuccess succeeds,
 * so the password change runs only after the user data has arrived.
 */
package com.qualevan.activity.login;

import com.qualevan.bean.login.UserInfoData;

class PassModifyCallBack extends me.lib.fine.http.BaseCallBack {

    final PassModifyActivity activity;

    PassModifyCallBack(PassModifyActivity passmodifyactivity) {
        activity = passmodifyactivity;
    }

    public void onLoadSuccess(Object obj) {
        submitPassModify((UserInfoData) obj);
    }

    public void submitPassModify(UserInfoData userinfodata) {
        (new Thread(activity.new ChangePasswordTask())).start();
    }
}

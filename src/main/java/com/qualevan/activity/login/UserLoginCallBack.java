package com.qualevan.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.qualevan.APP;
import com.qualevan.bean.login.UserInfoData;
import com.qualevan.util.ToastUtil;

import me.lib.logic.SoftInput;

/**
 * Completes a successful login for UserLoginActivity. It saves the typed account and password
 * through the login manager, closes the progress dialog, hides the keyboard for both fields and
 * returns RESULT_OK with a Vouchers extra. A failure shows the generic error toast and leaves the
 * screen open.
 */
class UserLoginCallBack extends me.lib.fine.http.BaseCallBack {

    final UserLoginActivity activity;

    UserLoginCallBack(UserLoginActivity userloginactivity) {
        activity = userloginactivity;
    }

    public void onLoadSuccess(Object obj) {
        onLoginSuccess((UserInfoData) obj);
    }

    public void onLoginSuccess(UserInfoData userinfodata) {
        // The credentials saved are the ones typed into the activity, not anything taken from the
        // returned data.
        APP.getInstance().getLoginManager().saveLogin(activity.account, activity.password);
        Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG)
             .show();
        activity.progressDialog.dismiss();
        SoftInput softinput = new SoftInput(activity.self);
        // The keyboard is hidden for both fields because either one may hold focus.
        softinput.hideSoftInput(activity.accountEdit);
        softinput.hideSoftInput(activity.passwordEdit);
        Intent intent = new Intent();
        intent.putExtra("Vouchers", APP.getInstance().getUserInfo().Vouchers);
        // The Vouchers extra is read from the app's stored user, not from the data
        // that was passed in.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void onFailure(String s) {
        ToastUtil.showError(activity.self);
    }
}

/*
 * Cancel listener that hides the soft keyboard for both the account and password fields and then
 * closes UserLoginActivity, so the keyboard does not stay up after the screen is gone.
 */
package com.qualevan.activity.login;

import android.view.View;

import me.lib.logic.SoftInput;

class UserLoginCancelClick implements android.view.View.OnClickListener {

    final UserLoginActivity activity;

    UserLoginCancelClick(UserLoginActivity userloginactivity) {
        activity = userloginactivity;
    }

    public void onClick(View view) {
        SoftInput softinput = new SoftInput(activity.self);
        softinput.hideSoftInput(activity.accountEdit);
        softinput.hideSoftInput(activity.passwordEdit);
        activity.finish();
    }
}

/*
 * Click listener that finishes PassForgetActivity, closing the password reset screen.
 */
package com.qualevan.activity.login;

import android.view.View;

class PassForgetCloseClick implements android.view.View.OnClickListener {

    final PassForgetActivity activity;

    PassForgetCloseClick(PassForgetActivity passforgetactivity) {
        activity = passforgetactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

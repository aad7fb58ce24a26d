/*
 * Click listener that finishes PassModifyActivity, closing the password change screen.
 */
package com.qualevan.activity.login;

import android.view.View;

class PassModifyCloseClick implements android.view.View.OnClickListener {

    final PassModifyActivity activity;

    PassModifyCloseClick(PassModifyActivity passmodifyactivity) {
        activity = passmodifyactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

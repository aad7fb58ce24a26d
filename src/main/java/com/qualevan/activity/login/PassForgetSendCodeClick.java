/*
 * Checks the phone number typed on PassForgetActivity. If it passes, it starts FetchPasswordTask
 * on a new thread and disables the reset button until PassForgetHandler re-enables it.
 */
package com.qualevan.activity.login;

import android.view.View;
import android.widget.Toast;

class PassForgetSendCodeClick implements android.view.View.OnClickListener {

    final PassForgetActivity activity;

    PassForgetSendCodeClick(PassForgetActivity passforgetactivity) {
        activity = passforgetactivity;
    }

    public void onClick(View view) {
        activity.mt = activity.mtEdit.getText()
                                        .toString();
        if (activity.mt.length() != 11) {
            Toast.makeText(activity, "手机号码长度不正确，请确认输入的号码长度为11位!", Toast.LENGTH_LONG)
                 .show();
            activity.mtEdit.setFocusable(true);
        } else if (!activity.mt.matches("^1[3-9][0-9]\\d{4,8}$")) {
            Toast.makeText(activity, "手机号码不正确，请再次确认!", Toast.LENGTH_LONG)
                 .show();
            activity.mtEdit.setFocusable(true);
        } else {
            (new Thread(activity.new FetchPasswordTask())).start();
            activity.resetButton.setEnabled(false);
        }
    }
}

/*
 * Handles the reply to a password reset on the UI thread. PassForgetActivity's worker stores the
 * parsed reply in response and posts a code. Code 99 reports a network problem, and code 0 means
 * response is ready. On success, the typed phone number is passed on to PassModifyActivity.
 */
package com.qualevan.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;

class PassForgetHandler extends Handler {

    final PassForgetActivity activity;

    PassForgetHandler(PassForgetActivity passforgetactivity) {
        activity = passforgetactivity;
    }

    public void handleMessage(Message message) {
        // The button was disabled when the request started, so it is re-enabled whatever code
        // arrives.
        activity.resetButton.setEnabled(true);
        if (message.what == 99) {
            Toast.makeText(activity, "网络出现问题，请稍后再试!", Toast.LENGTH_LONG)
                 .show();
        } else if (message.what == 0) {
            try {
                // A reply without result or cause throws JSONException. The exception is only
                // printed, so no toast appears.
                int i = activity.response.getInt("result");
                String s = activity.response.getString("cause");
                if (i == 1) {
                    Toast.makeText(activity, "重置成功 ! 密码稍后会将会以短信的方式发至您的手机", Toast.LENGTH_LONG)
                         .show();
                    Intent intent = new Intent(activity, PassModifyActivity.class);
                    // The typed phone number travels as the MT extra, and this screen closes so
                    // back navigation skips it.
                    intent.putExtra("MT", activity.mtEdit.getText()
                                                          .toString());
                    activity.startActivity(intent);
                    activity.finish();
                } else if (i == 0) {
                    Toast.makeText(activity, (new StringBuilder("重置失败!")).append(s)
                                                                                  .toString(), Toast.LENGTH_LONG)
                         .show();
                }
                super.handleMessage(message);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
    }
}

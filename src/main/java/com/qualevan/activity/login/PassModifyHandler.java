/*
 * Handles password change results on the UI thread. PassModifyActivity's tasks store the parsed
 * reply in response and post a code: 0 is the change reply, 1 is a network or other error, and 2
 * is a reply that may only report a failure cause. On success, the login manager is told the
 * password changed and the screen closes.
 */
package com.qualevan.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.APP;

import org.json.JSONException;

class PassModifyHandler extends Handler {

    final PassModifyActivity activity;

    PassModifyHandler(PassModifyActivity passmodifyactivity) {
        activity = passmodifyactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                try {
                    int i = activity.response.getInt("result");
                    String s = activity.response.getString("cause");
                    if (i == 1) {
                        Toast.makeText(activity, "提交成功!", Toast.LENGTH_LONG)
                             .show();
                        // The login manager is told before finish so stored login state reflects
                        // the new password.
                        APP.getInstance().getLoginManager().onPasswordChanged();
                        activity.finish();
                    } else {
                        Toast.makeText(activity, (new StringBuilder("提交失败!")).append(s)
                                                                                .toString(), Toast.LENGTH_LONG)
                             .show();
                    }
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                break;
            case 1:
                Toast.makeText(activity, "网络或其他异常,请稍候再试!", Toast.LENGTH_LONG)
                     .show();
                break;
            case 2:
                try {
                    // Code 2 shows the server's cause only when result is 0. Otherwise it shows
                    // nothing.
                    String s1 = activity.response.getString("cause");
                    if (activity.response.getInt("result") == 0) {
                        Toast.makeText(activity, s1, Toast.LENGTH_LONG)
                             .show();
                    }
                } catch (JSONException jsonexception2) {
                    jsonexception2.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Codes 0 and 1, and unknown codes, end the request, so the dialog shown by
        // PassModifySubmitClick is dismissed. Code 2 leaves it showing.
        if (message.what != 2) {
            activity.progressDialog.dismiss();
        }
        super.handleMessage(message);
    }
}

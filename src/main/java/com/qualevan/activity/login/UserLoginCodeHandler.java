/*
 * Handles the reply to a request for a login verification code on the UI thread. UserLoginActivity
 * stores the parsed reply in response. On success, or when the server says a code already exists,
 * the login form gives way to the code form. The label text is saved to extraValue, and a timer
 * runs CountdownTask each second; CountdownHandler turns its messages into the seconds-left label.
 */
package com.qualevan.activity.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.qualevan.util.ToastUtil;

import java.util.Timer;

import org.json.JSONException;

class UserLoginCodeHandler extends Handler {

    final UserLoginActivity activity;

    UserLoginCodeHandler(UserLoginActivity userloginactivity) {
        activity = userloginactivity;
    }

    public void handleMessage(Message message) {
        // Dismissing first closes the dialog on every path, including the null reply and JSON
        // error cases.
        activity.progressDialog.dismiss();
        // An unreadable reply leaves response null.
        if (activity.response == null) {
            ToastUtil.showError(activity);
            return;
        }
        try {
            // result is compared as a string, so any value other than "0", such as "1", takes the
            // success path.
            if (activity.response.getString("result")
                                  .equals("0")) {
                Toast.makeText(activity, activity.response.getString("cause"), Toast.LENGTH_LONG)
                     .show();
                // A cause containing 验证码已存在 still moves to code entry and restarts the countdown,
                // just like a successful send.
                if (activity.response.getString("cause")
                                       .contains("验证码已存在")) {
                    // The login form is swapped for the code entry form.
                    activity.memberLoginLayout.setVisibility(View.GONE);
                    activity.codeLayout.setVisibility(View.VISIBLE);
                    activity.orderText.setText("确认");
                    // The label text must be saved before it is overwritten, because
                    // CountdownHandler puts it back on message 99.
                    activity.extraValue = activity.againText.getText()
                                                             .toString();
                    activity.againText.setText("请稍等30秒");
                    (new Timer()).schedule(activity.new CountdownTask(), 0L, 1000L);
                }
            } else {
                activity.memberLoginLayout.setVisibility(View.GONE);
                activity.codeLayout.setVisibility(View.VISIBLE);
                activity.orderText.setText("确认");
                Toast.makeText(activity, "验证码发送成功！", Toast.LENGTH_LONG)
                     .show();
                // A Timer with a 0 ms delay and a 1000 ms period runs CountdownTask at once and
                // then every second. A new Timer is created on each pass.
                activity.extraValue = activity.againText.getText()
                                                         .toString();
                activity.againText.setText("请稍等30秒");
                (new Timer()).schedule(activity.new CountdownTask(), 0L, 1000L);
            }
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}

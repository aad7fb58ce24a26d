/*
 * Updates UserLoginActivity's retry label on the UI thread from messages whose what field carries
 * the seconds left, as posted by the activity's countdown task.
 */
package com.qualevan.activity.login;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final UserLoginActivity activity;

    CountdownHandler(UserLoginActivity userloginactivity) {
        activity = userloginactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // 99 ends the countdown and restores the original text
            case 99:
                // extraValue holds the label text that UserLoginCodeHandler saved just before it
                // overwrote the label.
                activity.againText.setText(activity.extraValue);
                break;

            default:
                // Any other code is shown as the seconds remaining, so what 25 renders as 请稍等25秒.
                activity.againText.setText((new StringBuilder("请稍等")).append(message.what)
                                                                         .append("秒")
                                                                         .toString());
                break;
        }
    }
}

/*
 * Handles the login reply on the UI thread. Result "0" shows the server's cause and keeps the
 * screen open. Any other result stores data.UserID in the static UserSession.userId and finishes
 * with loginSubmitResultCode and the Vouchers count from data.
 */
package com.qualevan.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualevan.util.AppConfig;
import com.qualevan.util.ToastUtil;

import org.json.JSONException;

class UserLoginHandler extends Handler {

    final UserLoginActivity activity;

    UserLoginHandler(UserLoginActivity userloginactivity) {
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
            if (activity.response.getString("result")
                                  .equals("0")) {
                Toast.makeText(activity, activity.response.getString("cause"), Toast.LENGTH_LONG)
                     .show();
            } else {
                // The static field is written directly rather than through setUserId, so the
                // loggedIn flag keeps its previous value.
                UserSession.userId = activity.response.getJSONObject("data")
                                                        .getString("UserID");
                Intent intent = new Intent();
                // Vouchers is read with getInt, so a missing or non-numeric value throws. In that
                // case the screen stays open, with the dialog already closed.
                intent.putExtra("Vouchers", activity.response.getJSONObject("data")
                                                                .getInt("Vouchers"));
                activity.setResult(AppConfig.loginSubmitResultCode, intent);
                activity.finish();
            }
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}

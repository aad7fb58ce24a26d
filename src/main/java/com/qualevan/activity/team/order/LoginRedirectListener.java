package com.qualevan.activity.team.order;

import android.content.Intent;
import android.view.View;

import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.util.AppConfig;

class LoginRedirectListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    LoginRedirectListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, UserLoginActivity.class);
        // AppConfig.loginRequestCode is the request code, so the login result returns to this activity under
        // that value.
        this.adapter.activity.startActivityForResult(intent, AppConfig.loginRequestCode);
    }
}

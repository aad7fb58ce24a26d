/*
 * Shows the quick-pay service agreement in a layout built by AgreementLayout and registers the
 * screen with activityManager. Only the title bar's back button stays visible. That button and the
 * device back key both close the screen through activityManager.
 */
package com.brilavia.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brilavia.BasePayActivity;
import com.brilavia.ui.card.AgreementLayout;
import com.brilavia.ui.result.TopBarLayout;

/**
 * 
 * 快捷支付服务协议Activity
 *
 */
public class BrilaviaAgreementActivity extends BasePayActivity implements OnClickListener {

	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is set, because both ways of leaving the screen hand it
		// back to activityManager.finishActivity.
		activityManager.pushActivity(this);
		setContentView(new AgreementLayout().createLayout(this));

		// Only the back button of the title bar is shown.
		backButton = findViewById(TopBarLayout.backButtonId);
		findViewById(TopBarLayout.cancelButtonId).setVisibility(View.GONE);
		findViewById(TopBarLayout.settingsButtonId).setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == TopBarLayout.backButtonId) {
			activityManager.finishActivity(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activityManager.finishActivity(this);
			// Returning true consumes the key, so the default back handling does not also run
			// after finishActivity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This screen sends no requests, so both callbacks are empty.
	 */
	@Override
	public void processRequest(Object data, int requestType) {
	}

	@Override
	public void handleResponse(Message msg) {
	}
}

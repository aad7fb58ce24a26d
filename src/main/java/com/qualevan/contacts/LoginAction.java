package com.qualevan.contacts;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualevan.net.request.LoginPoster;

/**
 * Logs in again with the account and password that LoginManager saved at the last login.
 */
public class LoginAction {

	private final Context context;
	private String account;
	private String password;

	public LoginAction(Context context) {
		this.context = context;
	}

	/**
	 * Reads the saved login. True when both the account and the password are there; then
	 * buildLoginPoster() sends them.
	 */
	public boolean restoreLogin() {
		SharedPreferences prefs = context.getSharedPreferences(
				LoginManager.PREFS, Context.MODE_PRIVATE);
		account = prefs.getString(LoginManager.KEY_NAME, "");
		password = prefs.getString(LoginManager.KEY_PASSWORD, "");
		return account.length() > 0 && password.length() > 0;
	}

	public LoginPoster buildLoginPoster() {
		LoginPoster poster = new LoginPoster();
		poster.account = account;
		poster.password = password;
		return poster;
	}
}

package com.qualevan.contacts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the account and password of the last successful login in the SharedPreferences
 * "user_login_info" (keys "name" and "password", as the register screen writes them), so that
 * LoginAction can log in again at the next start.
 */
public class LoginManager {

	static final String PREFS = "user_login_info";
	static final String KEY_NAME = "name";
	static final String KEY_PASSWORD = "password";

	private final Context context;
	private final UserStore userStore;
	private final ContactManager contactManager;

	public LoginManager(Context context, UserStore userStore,
			ContactManager contactManager) {
		this.context = context;
		this.userStore = userStore;
		this.contactManager = contactManager;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void saveLogin(String account, String password) {
		prefs().edit().putString(KEY_NAME, account)
				.putString(KEY_PASSWORD, password).commit();
	}

	/** The saved password is the old one now: drop it, so no login is retried with it. */
	public void onPasswordChanged() {
		prefs().edit().remove(KEY_PASSWORD).commit();
	}

	/** Forgets the user and the password; the account name stays for the next login. */
	public void logout() {
		prefs().edit().remove(KEY_PASSWORD).commit();
		userStore.clear();
		contactManager.clear();
	}
}

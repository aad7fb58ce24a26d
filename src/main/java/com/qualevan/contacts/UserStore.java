package com.qualevan.contacts;

import com.qualevan.activity.login.UserSession;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.bean.login.UserInfoData;

/**
 * The logged-in user's data as the server last sent it (login or user-info reply). Empty when no
 * one is logged in. APP hands it out both as the user store and as the user manager.
 */
public class UserStore {

	private UserInfoData userInfo;

	public UserInfoData getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoData userInfo) {
		this.userInfo = userInfo;
		UserSession.setUserId(isLoggedIn() ? getUserId() : "0");
	}

	/** The user part of the data, or null when no one is logged in. */
	public UserInfo getUser() {
		if (userInfo == null || userInfo.data == null) {
			return null;
		}
		return userInfo.data.UserInfo;
	}

	/** The logged-in user's id, or null. */
	public String getUserId() {
		UserInfo user = getUser();
		return user == null ? null : user.UserID;
	}

	public boolean isLoggedIn() {
		return getUserId() != null;
	}

	public void clear() {
		userInfo = null;
		UserSession.setUserId("0");
	}
}

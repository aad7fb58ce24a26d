/*
 * Receives the profile request result. On success it stores the user info in the app's user
 * manager and shows it on ProfileFragment. On failure it shows the logged-out state.
 */
package com.qualevan.activity.maintab.mine;

import com.qualevan.APP;
import com.qualevan.bean.login.UserInfoData;

import me.lib.fine.http.BaseCallBack;

class UserInfoCallBack extends BaseCallBack {
	final ProfileFragment owner;
	UserInfoCallBack(ProfileFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onLoadSuccess(Object data) {
		this.saveUserInfo((UserInfoData) data);
	}
	public void saveUserInfo(UserInfoData info) {
		APP.getInstance().getUserManager().setUserInfo(info);
		owner.showUserInfo(info);
	}
	@Override
	public void onFailure(String err) {
		
		owner.showLoggedOut();
	}
}

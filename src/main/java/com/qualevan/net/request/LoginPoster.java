package com.qualevan.net.request;

import com.qualevan.APP;
import com.qualevan.bean.login.UserInfoData;
import com.qualevan.config.ApiUrls;

import me.lib.fine.http.BasePoster;
import me.lib.fine.http.FineHttpPost;

/**
 * 登录：posts the mobile number and password; the answer is the user's data (UserInfoData). A
 * successful login is kept as the app's user, and the user's common contacts are fetched.
 */
public class LoginPoster extends BasePoster<UserInfoData> {

	static final String LOGIN_URL = ApiUrls.BASE_URL + "Post/Login.ashx";

	public String account;
	public String password;

	@Override
	protected void onLoadSuccess(UserInfoData bean) {
		APP.getInstance().getUserManager().setUserInfo(bean);
		APP.getInstance().getContactManager().loadContacts();
	}

	/**
	 * Nothing to do here: the callback set by the screen shows the failure.
	 */
	@Override
	protected void onLoadFailure(String result) {
	}

	/**
	 * The same fields as the register form: MT and Pwd (as typed).
	 */
	@Override
	protected void onAddParams(FineHttpPost param) {
		param.addBodyParameter("MT", account);
		param.addBodyParameter("Pwd", password);
	}

	@Override
	protected Class<?> getClazz() {
		return UserInfoData.class;
	}

	@Override
	protected String getUrl() {
		return LOGIN_URL;
	}
}

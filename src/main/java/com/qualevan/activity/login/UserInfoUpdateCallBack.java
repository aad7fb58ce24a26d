/*
 * Handles the reply to a profile update sent from InfoModifyActivity. The body is parsed as
 * UpdateUserInfo. On result 1, the returned fields are copied into the app-wide UserInfo and the
 * screen closes. Any other result, or a transport error, shows a failure toast and leaves the
 * screen open for another try.
 */
package com.qualevan.activity.login;

import com.qualevan.APP;
import com.qualevan.bean.login.UpdateUserInfo;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.util.ToastUtil;

import me.lib.logic.GsonManager;

class UserInfoUpdateCallBack extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final InfoModifyActivity activity;

    UserInfoUpdateCallBack(InfoModifyActivity infomodifyactivity) {
        activity = infomodifyactivity;
    }

    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseinfo) {
        UpdateUserInfo updateuserinfo = GsonManager.fromJson(responseinfo.result, UpdateUserInfo.class);
        if (updateuserinfo.result == 1) {
            ToastUtil.showToast(activity.activity, "更新信息成功！");
            // The shared UserInfo object is changed in place rather than replaced, so every holder
            // of that object sees the new phone, email, name, sex and address.
            UserInfo userinfo = APP.getInstance().getUserInfo();
            userinfo.MT = updateuserinfo.data.MT;
            userinfo.Email = updateuserinfo.data.Email;
            userinfo.FullName = updateuserinfo.data.FullName;
            userinfo.MT = updateuserinfo.data.MT;
            userinfo.Sex = updateuserinfo.data.Sex;
            userinfo.AddressStr = updateuserinfo.data.AddressStr;
            activity.finish();
        } else {
            ToastUtil.showToast(activity.activity, "更新信息失败！");
        }
    }

    public void onFailure(com.lidroid.xutils.exception.HttpException httpexception, String s) {
        ToastUtil.showToast(activity.activity, "更新信息失败！");
    }
}

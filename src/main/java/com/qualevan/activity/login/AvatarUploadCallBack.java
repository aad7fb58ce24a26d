/*
 * Reports the outcome of an avatar upload started from InfoModifyActivity. The reply body is
 * parsed as a UserPic, and its result field selects a success or failure toast, shown through the
 * activity's activity field.
 */
package com.qualevan.activity.login;

import com.qualevan.bean.login.UserPic;
import com.qualevan.util.ToastUtil;

import me.lib.logic.GsonManager;

class AvatarUploadCallBack extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final InfoModifyActivity activity;

    AvatarUploadCallBack(InfoModifyActivity infomodifyactivity) {
        activity = infomodifyactivity;
    }

    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseinfo) {
        UserPic userpic = GsonManager.fromJson(responseinfo.result, UserPic.class);
        // Only result 1 counts as success; any other value, such as 0, gives the failure toast.
        if (userpic.result == 1) {
            ToastUtil.showToast(activity.activity, "头像已上传！");
        } else {
            ToastUtil.showToast(activity.activity, "上传头像失败！");
        }
    }

    public void onFailure(com.lidroid.xutils.exception.HttpException httpexception, String s) {
        // A transport error shows the same toast as an upload the server rejected.
        ToastUtil.showToast(activity.activity, "上传头像失败！");
    }
}

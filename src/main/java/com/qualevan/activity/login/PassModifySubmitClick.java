/*
 * Validates the old, new and confirm password fields of PassModifyActivity. If they pass, it shows
 * the progress dialog and starts the change on a background thread. When mt is set,
 * LoadUserInfoTask runs first; otherwise ChangePasswordTask runs directly. PassModifyHandler later
 * reports the result and dismisses the dialog.
 */
package com.qualevan.activity.login;

import android.view.View;
import android.widget.Toast;

import com.qualevan.util.CommonUtils;

class PassModifySubmitClick implements android.view.View.OnClickListener {

    final PassModifyActivity activity;

    PassModifySubmitClick(PassModifyActivity passmodifyactivity) {
        activity = passmodifyactivity;
    }

    public void onClick(View view) {
        // Every field needs at least 6 characters, so a 5-character old password is rejected here
        // before any other check runs.
        if (activity.oldPwdEdit.getText()
                                 .toString()
                                 .length() < 6 || activity.newPwdEdit.getText()
                                                                        .toString()
                                                                        .length() < 6 || activity.confirmPwdEdit.getText()
                                                                                                                    .toString()
                                                                                                                    .length() < 6) {
            Toast.makeText(activity, "所有密码长度不能小于6，请检查!", Toast.LENGTH_LONG)
                 .show();
        } else
        if (activity.oldPwdEdit.getText()
                                 .toString()
                                 .equals(""))
        {
            activity.oldPwdEdit.setFocusable(true);
            Toast.makeText(activity, "旧密码不能为空", Toast.LENGTH_LONG)
                 .show();
        } else
        if (activity.newPwdEdit.getText()
                                 .toString()
                                 .equals(""))
        {
            activity.newPwdEdit.setFocusable(true);
            Toast.makeText(activity, "新密码不能为空", Toast.LENGTH_LONG)
                 .show();
        } else
        if (!activity.newPwdEdit.getText()
                                  .toString()
                                  .equals(activity.confirmPwdEdit.getText()
                                                                   .toString()))
        {
            Toast.makeText(activity, "两次密码不一致", Toast.LENGTH_LONG)
                 .show();
            activity.newPwdEdit.setFocusable(true);
        } else
        {
            // The dialog is shown before the thread starts, so it is visible for the whole request
            // until PassModifyHandler dismisses it.
            CommonUtils.showProgress(activity.progressDialog, "正在修改密码请稍候...", true);
            // A non-null mt takes the load-first path; without it, the change task starts at once.
            if (activity.mt != null) {
                (new Thread(activity.new LoadUserInfoTask())).start();
            } else {
                (new Thread(activity.new ChangePasswordTask())).start();
            }
        }
    }
}

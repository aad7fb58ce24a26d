/*
 * Confirm action that deletes all stored push-message records. On success it hides the message
 * list and the clear button and shows the empty-state message; on failure only a toast asking the
 * user to restart and try again is shown.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.net.db.JpushDataDao;
import com.qualevan.util.ToastUtil;

import me.lib.alert.MyAlertDialog;

class ClearMessageClick implements MyAlertDialog.MenuClick {

    final JpushHistoryFragment owner;

    ClearMessageClick(JpushHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v, MyAlertDialog dialog) {
        if (JpushDataDao.deleteAll3()) {
            ToastUtil.show(owner.context, "您的消息记录已经清空了。");
            me.lib.logic.ViewHelp.gone(owner.listView);
            me.lib.logic.ViewHelp.gone(owner.clearButton);
            owner.loadPanel.showMessage("您的消息记录为空");
        } else {
            ToastUtil.show(owner.context, "对不起，消息记录清空时发生错误，您可以重启应用程序再清空。");
        }
    }
}

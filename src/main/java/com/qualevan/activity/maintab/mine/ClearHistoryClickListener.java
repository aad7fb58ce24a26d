/*
 * Deletes every stored browse record when the confirm button of the clear-history dialog is
 * pressed. It then updates the owning fragment's status view and clear button to match.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.util.ToastUtil;

import me.lib.alert.MyAlertDialog;
import me.lib.logic.ViewHelp;

class ClearHistoryClickListener implements MyAlertDialog.MenuClick {
	final BrowseHistoryFragment owner;
	
	ClearHistoryClickListener(BrowseHistoryFragment m5){
		owner = m5;
	}

	@Override
	public void onClick(View view, MyAlertDialog dialog) {
		// The empty message and the hidden button are applied only when deleteAll2 reports
		// success. On failure the list stays as it was and only an error toast appears.
		if (BrowseRecordDao.deleteAll2()) {
			ToastUtil.show(owner.context, "您的浏览历史记录已经清空了。");
			owner.statusView.showMessage("您的浏览记录为空");
			ViewHelp.gone(owner.clearButton);
		}else {
			ToastUtil.show(owner.context, "对不起，浏览历史记录清空时发生错误，您可以重启应用程序再清空。");
		}
	}
}

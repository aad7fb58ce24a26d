/*
 * MultiClicker callback for the about screen: it uses info2Text to show how many clicks remain
 * before LogUtil.isOpen is toggled, flips that flag when the trigger fires, and hides the text on
 * cancel.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.logic.LogUtil;
import me.lib.logic.MultiClicker;

/**当收到指定数据时，修改LogUtil的输出开关*/
//<editor-fold desc="关于点击关闭开关类">
class AboutLogCallBack implements MultiClicker.CallBack{

	final AboutActivity activity;

	AboutLogCallBack(AboutActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public void onTrigger() {
		if (LogUtil.isOpen) {
			LogUtil.isOpen = false;
			activity.info2Text.setText("log debug mode closed");
		}else{
			LogUtil.isOpen = true;
			activity.info2Text.setText("log debug mode opened");
		}
	}

	@Override
	public void onCountChanged(int max, int cur) {
		activity.info2Text.setVisibility(View.VISIBLE);
		if (LogUtil.isOpen) {
			// Remaining clicks are max minus cur; for example, max 5 and cur 2 shows "3  times
			// left to close debug mode" while logging is on.
			activity.info2Text.setText((max - cur) + "  times left to close debug mode");
		}else{
			activity.info2Text.setText((max - cur) + "  times left to open debug mode");
		}
	}

	@Override
	public void onCancel() {
		activity.info2Text.setVisibility(View.GONE);
	}

}//</editor-fold>

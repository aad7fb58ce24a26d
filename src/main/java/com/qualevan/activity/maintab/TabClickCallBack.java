/*
 * Receives the back-press counter's events for MainTabActivity; every count change shows the same
 * exit hint toast whatever the current and total values are, and trigger and cancel do nothing.
 */
package com.qualevan.activity.maintab;

import com.qualevan.APP;
import com.qualevan.util.ToastUtil;

import me.lib.logic.MultiClicker;

class TabClickCallBack implements MultiClicker.CallBack
{
	final MainTabActivity activity;

	TabClickCallBack(MainTabActivity mainTabActivity)
	{
		this.activity = mainTabActivity;
	}

	public void onTrigger()
	{
	}

	public void onCountChanged(int current, int total)
	{
		ToastUtil.show(APP.getInstance(), "再按一次返回键退出示例客户端");
	}

	public void onCancel()
	{
	}
}

/*
 * Handles the server reply to a destination submission by parsing the JSON into a return bean.
 * When result is 1 it fills the order dialog with the two labels and the order number and shows
 * it. Any other result, and any HTTP failure, shows the generic error toast.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import com.qualevan.bean.tab2.ActivityWdtmReturnBean;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;

class SubmitCallBack extends RequestCallBack<String>
{
	final WdtmFragment	fragment;

	SubmitCallBack(WdtmFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		LogUtil.d(responseInfo.result);
		ActivityWdtmReturnBean bean = GsonManager.fromJson(responseInfo.result, ActivityWdtmReturnBean.class);
		// Only result 1 counts as success, and the data fields are read only in that branch.
		if (bean.result == 1)
		{
			OrderAlertDialog dialog = new OrderAlertDialog(fragment.context);
			dialog.label1View.setText(bean.data.label1);
			dialog.label2View.setText(bean.data.label2);
			dialog.orderNumberView.setText( bean.data.OrderNumber +"   ");
			dialog.show();
		}else
		{
			ToastUtil.showError(fragment.context);
		}

	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		ToastUtil.showError(fragment.context);

	}
	
}

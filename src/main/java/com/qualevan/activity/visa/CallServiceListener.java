/*
 * Click handler that opens the CommonUtils service dialog on the stored VisaDetailActivity and
 * passes it a fixed phone number string.
 */
package com.qualevan.activity.visa;

import android.view.View;

import com.qualevan.util.CommonUtils;

// 客服按钮响应的事件

 class CallServiceListener implements View.OnClickListener {

	
	final VisaDetailActivity activity;


	CallServiceListener(VisaDetailActivity visaDetailActivity) {
		this.activity = visaDetailActivity;
	}


	@Override
	public void onClick(View v) {
		CommonUtils.showServiceDialog(this.activity, "4000123456");
	}
}

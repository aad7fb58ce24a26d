/*
 * Click handler that closes the VisaDetailActivity it was built with by calling its finish method.
 */
package com.qualevan.activity.visa;

import android.view.View;

/**
 *
 * 点击返回按钮时结束当前页面
 *
 */


// 按钮点击响应事件
 class BackClickListener implements View.OnClickListener {

	
	final VisaDetailActivity activity;


	BackClickListener(VisaDetailActivity visaDetailActivity) {
		this.activity = visaDetailActivity;
	}



	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}

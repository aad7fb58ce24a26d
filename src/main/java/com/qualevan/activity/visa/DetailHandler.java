/*
 * Reacts to messages for VisaDetailActivity: what 0 binds the visa data and what 1 shows a failure
 * toast. Every message, including any other code, dismisses the activity's progress dialog.
 */
package com.qualevan.activity.visa;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 *
 * 处理接受的数据信息
 * 更新界面信息
 * 数据解析错误则提示
 *
 */


class DetailHandler extends Handler {

	final VisaDetailActivity activity;


	DetailHandler(VisaDetailActivity visaDetailActivity) {
		this.activity = visaDetailActivity;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				this.activity.bindVisaData();
				break;
	
			case 1:
				Toast.makeText(this.activity, "信息返回失败!", Toast.LENGTH_LONG).show();
				break;
		}
		this.activity.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}

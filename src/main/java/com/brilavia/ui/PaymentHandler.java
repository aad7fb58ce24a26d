package com.brilavia.ui;

import android.os.Handler;
import android.os.Message;

import com.brilavia.protocol.bind.BindResponse;
import com.brilavia.util.DialogUtil;

/**
 * 订单请求的消息处理
 */
class PaymentHandler extends Handler {

	final OrderController owner;

	PaymentHandler(OrderController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:

			owner.startWorker(null, 1);
			owner.storeBindSession();
			break;

		case 2:

			owner.dismissProgress();
			owner.showErrorDialog(msg.obj.toString());
			break;

		case 3:
			owner.dismissProgress();
			BindResponse response = (BindResponse) msg.obj;

			DialogUtil.applyBindResponse(response);

			owner.messageHandler.sendEmptyMessage(10);
			
			break;

		case 10:
			owner.showBankCards();
			break;

		case 4:
			owner.dismissProgress();
			owner.showErrorDialog("连接超时，请稍后重新尝试");
			break;

		case 1110:

			owner.dismissProgress();
			DialogUtil.createAlert(owner.activity, "", "网络连接错误，请稍候重新尝试",
					null).show();
			break;

		default:
			break;
		}
	}

}

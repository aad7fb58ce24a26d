/*
 * Handles the same OrderController codes as OrderHandler, with these differences. On a bind result
 * it closes the progress dialog before applying the response, and MSG_DISMISS only shows the card
 * list. The network error uses a DialogUtil alert, and codes 8 and 9 fall through to the default.
 * MSG_DISMISS is posted to the owner's messageHandler, which is an OrderHandler.
 */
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

		case OrderController.MSG_INIT_ORDER:

			owner.startWorker(null, OrderController.MODE_BANK);
			owner.storeBindSession();
			break;

		case OrderController.MSG_ORDER_FAILED:

			owner.dismissProgress();
			owner.showErrorDialog(msg.obj.toString());
			break;

		case OrderController.MSG_BIND_OK:
			owner.dismissProgress();
			BindResponse response = (BindResponse) msg.obj;

			DialogUtil.applyBindResponse(response);

			owner.messageHandler.sendEmptyMessage(OrderController.MSG_DISMISS);
			
			break;

		case OrderController.MSG_DISMISS:
			owner.showBankCards();
			break;

		case OrderController.MSG_TIMEOUT:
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

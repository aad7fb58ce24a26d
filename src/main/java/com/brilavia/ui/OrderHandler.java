/*
 * Turns OrderController's worker results into UI steps on the handler's thread. A registered order
 * starts the bound-card query and saves the bind session. A card list is applied through
 * DialogUtil and then shown through MSG_DISMISS. Each failure code closes the progress dialog and
 * shows an error text.
 */
package com.brilavia.ui;

import android.os.Handler;
import android.os.Message;

import com.brilavia.protocol.bind.BindResponse;
import com.brilavia.util.DialogUtil;

class OrderHandler extends Handler {

	final OrderController owner;

	OrderHandler(OrderController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case OrderController.MSG_INIT_ORDER:

			// storeBindSession runs right away on this thread, using the customer id and token
			// that submitOrder already copied into PayContext.account.
			owner.startWorker(null, OrderController.MODE_BANK);
			owner.storeBindSession();
			break;

		case OrderController.MSG_ORDER_FAILED:

			owner.dismissProgress();
			owner.showErrorDialog(msg.obj.toString());
			break;

		case OrderController.MSG_BIND_OK:

			BindResponse response = (BindResponse) msg.obj;

			 
			DialogUtil.applyBindResponse(response);
			
			

			// Posting MSG_DISMISS sends the progress dismissal and the card list display through
			// one case.
			owner.messageHandler.sendEmptyMessage(OrderController.MSG_DISMISS);
			break;

		case OrderController.MSG_TIMEOUT:

			owner.dismissProgress();
			owner.showErrorDialog("连接超时，请稍后重新尝试");
			break;

		case 1110:

			owner.dismissProgress();
			owner.showErrorDialog("网络连接错误，请稍候重新尝试");
			break;

		case OrderController.MSG_BANK_NAME_OK:

			msg.getData();
			owner.messageHandler.sendEmptyMessage(OrderController.MSG_DISMISS);
			break;

		case OrderController.MSG_BANK_NAME_FAIL:

			owner.dismissProgress();
			owner.showErrorDialog("获取银行名称失败");
			break;

		case OrderController.MSG_DISMISS:
			owner.dismissProgress();
			owner.showBankCards();
			break;

		default:
			break;
		}
	}

}

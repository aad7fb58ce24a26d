/*
 * Turns worker results into the next step on the thread whose Looper it was created with, so
 * dialogs and activity starts happen there. Success codes chain the flow: 1 starts the order
 * check, 5 the config fetch, 3 saves the config and routes, and a card-query success routes by
 * card type. Failure codes hide the progress dialog and show a message. Codes it does not know are
 * ignored.
 */
package com.brilavia.ui;

import android.os.Handler;
import android.os.Message;

import com.brilavia.net.config.ConfigResponse;
import com.brilavia.util.DialogUtil;

class PayMessageHandler extends Handler {
	
	final OrderPayController owner;

	PayMessageHandler(OrderPayController payController) {
		owner = payController;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The check worker starts before the session from the init reply is saved, so saving
			// runs here while that worker runs.
			owner.startWorker(owner.orderInfo, OrderPayController.MODE_SUBMIT_CARD_ORDER);
			owner.saveSession();
			break;
		case 2:
			owner.hideProgress();
			DialogUtil.createMessageDialog(owner.activity,"",msg.obj.toString(),null).show();
			break;
		case 3:
			ConfigResponse respPm = (ConfigResponse) msg.obj;
			DialogUtil.saveConfig(respPm);
			owner.hideProgress();
			owner.routeToPayPage();
			break;
		case 4:
			owner.hideProgress();
			DialogUtil.createMessageDialog(owner.activity,"","连接超时，请稍后重新尝试",null).show();
			break;
		case 5:
			owner.startWorker(null, OrderPayController.MODE_FETCH_CONFIG);
			break;
		case 6:
			owner.hideProgress();
			DialogUtil.createMessageDialog(owner.activity,"",msg.obj.toString(),null).show();
			break;

		case 7:
			owner.hideProgress();
			DialogUtil.createMessageDialog(owner.activity,"","验签失败",null).show();
			break;

		case 9:
			owner.hideProgress();
			DialogUtil.createMessageDialog(owner.activity,"","获取银行名称失败",null).show();
			break;

		case 8:
			owner.hideProgress();
			owner.routeToPayPage();
			break;

		case OrderPayController.MSG_CARD_QUERY_OK:
			owner.hideProgress();
			String bankId = (String) msg.getData().get("bankId");
			String cardType = msg.getData().getString("cardType");
			// Stored before routing because routeToPay reads it for the risk notice; a reply
			// without the flag stores null.
			owner.noticeFlag = msg.getData().getString("noticeFlag");
			owner.routeToPay(cardType, bankId);
			break;

		case OrderPayController.MSG_CARD_QUERY_FAILED:
			owner.hideProgress();
			String responseMsg = msg.getData().getString("responseMsg");
			DialogUtil.createMessageDialog(owner.activity,"",responseMsg,null).show();
			break;

		case 1110:
			owner.hideProgress();
			DialogUtil.createMessageDialog(owner.activity,"","网络连接错误，请稍候重新尝试",null).show();
			break;

		default:
			break;
		}
	}

}

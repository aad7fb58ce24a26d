/*
 * Builds an order from the payment form when the bank-card field is tapped, and starts
 * PaymentActions.openFlowWithCallback with it. It reads the order id, partner user id and amount
 * from PaymentActivity. If the partner user id is empty it only shows a toast. Otherwise it stores
 * the order in PayContext.currentOrder and passes the activity's BankSelectCallback along with the
 * request.
 */
package com.brilavia.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brilavia.model.OrderInfo;
import com.brilavia.model.PaymentRequest;
import com.brilavia.util.PayContext;

import java.text.SimpleDateFormat;
import java.util.Date;

class BankCardClickListener implements View.OnClickListener {
	final PaymentActivity activity;

	BankCardClickListener(PaymentActivity basePay) {
		this.activity = basePay;
	}

	@Override
	public void onClick(View v) {
		String orderId = activity.orderIdField.getText().toString();

		String partnerUserId = activity.partnerUserIdField.getText().toString();

		// The amount goes into the activity's field, not a local, so each listener overwrites the
		// value the others read.
		activity.amount=activity.amountField.getText().toString();


		if (TextUtils.isEmpty(partnerUserId)) {
			Toast.makeText(activity, "PartnerUserId is null!", Toast.LENGTH_SHORT)
					.show();


		} else {
			
			
			// The date is the device's local time at the moment of the click, fourteen digits from
			// year down to seconds.
			SimpleDateFormat sd=new SimpleDateFormat("yyyyMMddHHmmss");
			String orderDate=sd.format(new Date());
			

			
			OrderInfo orderInfo = new OrderInfo(
					"雪之花手机专卖", //商户名
					"htc野火手机", //商品名称
					"1", //商品单价
					"1", //商品数量
					orderId, //订单号
					orderDate, //订单日期，值为格式：yyyyMMddHHmmss
					activity.amount,
					"",
					"",
					"");
			PayContext.currentOrder = orderInfo;
			
			
			
			// This is the only listener that passes activity.callback, a BankSelectCallback, as
			// the second argument.
			PaymentActions.openFlowWithCallback(new PaymentRequest(
					activity,
					PaymentActivity.class,
					activity.submitButton,
					"com.bill99mpp.demo",
					"com.bill99mpp.demo.MainActivity", 
					"MERCHANT_ID",// 商户号
					"MERCHANT_CERT_ID", // 商户签名证书
					partnerUserId, 
					null, 
					null,
					null, 
					null,
					com.brilavia.MerchantConfig.gatewayUrl, /* SERVER_URL */
					orderInfo
					), 
					activity.callback); 
		}
	}

}

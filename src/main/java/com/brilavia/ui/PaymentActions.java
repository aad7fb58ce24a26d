/*
 * Static entry points for the payment flows, plus small request helpers. The three open methods
 * construct a controller and keep no reference to it, so construction is the whole call.
 * sendRequest fills a QueryRequest and returns what RequestSender sends back. The two build
 * methods produce key=value pairs joined by & and append every value as-is.
 */
package com.brilavia.ui;

import android.content.Context;

import com.brilavia.NameValue;
import com.brilavia.net.message.QueryRequest;
import com.brilavia.net.message.RequestSender;
import com.brilavia.model.OrderInfo;
import com.brilavia.model.PaymentRequest;
import com.brilavia.util.DialogUtil;

public class PaymentActions {
	
	/**
	 * 开始在线支付流程
	 */
	public static void openPayFlow(PaymentRequest request){
		new OrderPayController(request);
	}
	
	/**
	 * 开始卡管理流程
	 */
	public static void openCardFlow(PaymentRequest request){
		new OrderController(request);
	}
	

	/**
	 * 启动带回调的流程
	 * @param request 订单请求
	 * @param callback 返回结果的回调函数
	 */
	public static void openFlowWithCallback(PaymentRequest request,KeyValueCallback callback){
		new CallbackFlowController(request, callback);
	}
	
	/**
	 * The request is passed to DialogUtil.recordEvent with code M059 before its fields are set.
	 * partnerUserId goes to send() rather than into the request.
	 */
	public static NameValue sendRequest(Context context, String mebCode, String merchantId, String partnerUserId){
		QueryRequest r = new QueryRequest();
		RequestSender s = new RequestSender();
		DialogUtil.recordEvent(context, "M059", r);
		r.setMebCode(mebCode);
		r.setMerchantId(merchantId);
		return s.send(r, partnerUserId);
	}

	/**
	 * orderId and amt are always written; each later field is added only when it is non-null and
	 * non-empty. For example, order A1, amount 100 and product Pen give
	 * orderId=A1&amt=100&productName=Pen.
	 */
	public static String buildOrderQuery(OrderInfo o) {
		StringBuffer orderQurey = new StringBuffer();
		orderQurey.append("orderId=");
		orderQurey.append(o.getOrderId());	
		orderQurey.append("&");
		orderQurey.append("amt=");
		orderQurey.append(o.getAmount());	
		
		if (o.getMerchantName() != null && o.getMerchantName().length() > 0){
			orderQurey.append("&");
			orderQurey.append("merchantName=");
			orderQurey.append(o.getMerchantName());	
		}
		
		if (o.getProductName() != null && o.getProductName().length() > 0){
			orderQurey.append("&");
			orderQurey.append("productName=");
			orderQurey.append(o.getProductName());	
		}
		
		if (o.getUnitPrice() != null && o.getUnitPrice().length() > 0){
			orderQurey.append("&");
			orderQurey.append("unitPrice=");
			orderQurey.append(o.getUnitPrice());	
		}
		
		if (o.getTotal() != null && o.getTotal().length() > 0){
			orderQurey.append("&");
			orderQurey.append("total=");
			orderQurey.append(o.getTotal());	
		}
		
		if (o.getMerchantOrderTime() != null && o.getMerchantOrderTime().length() > 0){
			orderQurey.append("&");
			orderQurey.append("merchantOrderTime=");
			orderQurey.append(o.getMerchantOrderTime());	
		}
		return orderQurey.toString();
	}
	
	/**
	 * Null arguments are appended as the text null; for example, (m1, null, u1) gives
	 * mebCode=m1&merchantId=null&partnerUserId=u1.
	 */
	public static String buildMebParams(String mebCode, String merchantId,
			String partnerUserId) {
		StringBuffer c = new StringBuffer();
		c.append("mebCode=");
		c.append(mebCode);
		c.append("&");
		c.append("merchantId=");
		c.append(merchantId);
		c.append("&");
		c.append("partnerUserId=");
		c.append(partnerUserId);
		return c.toString();
	}

}

package com.brilavia.order;

import android.app.Activity;

/**
 * What the merchant hands to the pay flow: its activity and the class to return to, its app id
 * and secret, the order, the merchant key, the gateway address, the member code and token, and
 * an optional preset card (bank id as order no, card type as goto-pay, bank card, card number as
 * longitude).
 */
public class PaymentRequest {

	private final Activity activity;

	private final Class<?> targetClass;

	private final String appId;

	private final String appSecret;

	private final String pmKey;

	private final String token;

	private final String mebCode;

	private final String orderNo;

	private final String gotoPay;

	private final String bankCard;

	private final String longitude;

	private final String url;

	private final OrderInfo orderInfo;

	protected PaymentRequest(Activity activity, Class<?> targetClass, String appId,
			String appSecret, String pmKey, String token, String mebCode, String orderNo,
			String gotoPay, String bankCard, String longitude, String url, OrderInfo orderInfo) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.appId = appId;
		this.appSecret = appSecret;
		this.pmKey = pmKey;
		this.token = token;
		this.mebCode = mebCode;
		this.orderNo = orderNo;
		this.gotoPay = gotoPay;
		this.bankCard = bankCard;
		this.longitude = longitude;
		this.url = url;
		this.orderInfo = orderInfo;
	}

	public Activity getActivity() {
		return activity;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public String getPmKey() {
		return pmKey;
	}

	public String getUrl() {
		return url;
	}

	public String getMebCode() {
		return mebCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getGotoPay() {
		return gotoPay;
	}

	public String getBankCard() {
		return bankCard;
	}

	public String getToken() {
		return token;
	}

	public String getLongitude() {
		return longitude;
	}
}

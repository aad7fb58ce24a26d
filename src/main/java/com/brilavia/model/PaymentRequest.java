package com.brilavia.model;

import android.app.Activity;
import android.widget.Button;

/**
 * The merchant's pay request as the card-management flow names its parts: merchant name and key
 * are the app's package and activity, the private key, session key and mid are the three values
 * that buildMebParams joins, and secMid/secName/secCode are the preset bank id, card type and bank
 * card.
 */
public class PaymentRequest extends com.brilavia.order.PaymentRequest {

	/**
	 * @param payButton the merchant's pay button; the flow does not use it
	 */
	public PaymentRequest(Activity activity, Class<?> callerClass, Button payButton,
			String merchantName, String merchantKey, String privateKey, String sessionKey,
			String mid, String secMid, String secName, String secCode, String cardNo,
			String serverUrl, OrderInfo order) {
		super(activity, callerClass, merchantName, merchantKey, privateKey, sessionKey, mid,
				secMid, secName, secCode, cardNo, serverUrl, order);
	}

	public Class<?> getCallerClass() {
		return getTargetClass();
	}

	public String getMerchantName() {
		return getAppId();
	}

	public String getMerchantKey() {
		return getAppSecret();
	}

	public OrderInfo getOrder() {
		return (OrderInfo) getOrderInfo();
	}

	public String getPrivateKey() {
		return getPmKey();
	}

	public String getServerUrl() {
		return getUrl();
	}

	public String getMid() {
		return getMebCode();
	}

	public String getSecMid() {
		return getOrderNo();
	}

	public String getSecName() {
		return getGotoPay();
	}

	public String getSecCode() {
		return getBankCard();
	}

	public String getSessionKey() {
		return getToken();
	}
}

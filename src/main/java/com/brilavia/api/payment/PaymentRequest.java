package com.brilavia.api.payment;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Pay request (M005): the card and phone that pay the order; the gateway sends the SMS code and
 * returns the pay token. Sent again with the token and the SMS code, it confirms the payment.
 */
public class PaymentRequest extends PayRequest {

	private String cardNo;

	private String phoneNo;

	private String orderId;

	private String amount;

	private String token;

	private String validCode;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "cardNo", cardNo);
		PayHttpClient.element(builder, "phoneNo", phoneNo);
		PayHttpClient.element(builder, "orderId", orderId);
		PayHttpClient.element(builder, "amount", amount);
		PayHttpClient.element(builder, "token", token);
		PayHttpClient.element(builder, "validCode", validCode);
		return builder.toString();
	}

	public void setVersion(int version) {
		setVersion(String.valueOf(version));
	}
}

package com.brilavia.api.verify;

import com.brilavia.api.sms.SendSmsRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Card check (M063): the card holder's data as the bank's form asks for it (the fields of the SMS
 * code request), for the order.
 */
public class VerifyCardRequest extends SendSmsRequest {

	private String orderId;

	private String amount;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "orderId", orderId);
		PayHttpClient.element(builder, "amount", amount);
		return builder.toString();
	}
}

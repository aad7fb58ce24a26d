package com.brilavia.api.payment;

import com.brilavia.api.sms.SendSmsResponse;

/**
 * Answer of the pay request: the token of the payment, beside the result code and message.
 */
public class PaymentResponse extends SendSmsResponse {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

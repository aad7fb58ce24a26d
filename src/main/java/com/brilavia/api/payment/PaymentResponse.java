package com.brilavia.api.payment;

/**
 * Answer of the pay request: the token of the payment.
 */
public class PaymentResponse {

	private String resultCode;

	private String resultMsg;

	private String token;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

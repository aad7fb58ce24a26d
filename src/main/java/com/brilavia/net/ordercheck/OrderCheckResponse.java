package com.brilavia.net.ordercheck;

/**
 * Answer of the order check: verify result "0" when the encrypted order matches the order.
 */
public class OrderCheckResponse {

	private String responseCode;

	private String responseMsg;

	private String verifyResult;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(String verifyResult) {
		this.verifyResult = verifyResult;
	}
}

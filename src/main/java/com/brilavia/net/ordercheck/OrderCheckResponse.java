package com.brilavia.net.ordercheck;

import com.brilavia.net.PayResponse;

/**
 * Answer of the order check: verify result "0" when the encrypted order matches the order.
 */
public class OrderCheckResponse extends PayResponse {

	private String verifyResult;

	public String getVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(String verifyResult) {
		this.verifyResult = verifyResult;
	}
}

package com.brilavia.card;

/**
 * The merchant account of the card-management flow: mid and session key from the merchant, and
 * the customer id and token that the gateway's order init (M056) returns.
 */
public class BindInfo {

	private String mid;

	private String sessionKey;

	private String customerId;

	private String token;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

package com.brilavia.net.orderinit;

import com.brilavia.net.PayResponse;

/**
 * Answer of the order init: the id and key of the pay session.
 */
public class OrderInitResponse extends PayResponse {

	private String sessionId;

	private String sessionKey;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
}

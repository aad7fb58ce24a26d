package com.brilavia.model;

/**
 * The pay session: the member code and token that the merchant gives, and the session id and key
 * that the gateway's order init (M056) returns.
 */
public class SessionInfo {

	private String mebCode;

	private String token;

	private String sessionId;

	private String sessionKey;

	public String getMebCode() {
		return mebCode;
	}

	public void setMebCode(String mebCode) {
		this.mebCode = mebCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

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

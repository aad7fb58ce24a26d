package com.brilavia.net;

/**
 * What every answer of the pay gateway holds: its code ("00" when the request succeeded, see
 * PayHttpClient) and its message. PayHttpClient.readCode reads them.
 */
public class PayResponse {

	private String responseCode;

	private String responseMsg;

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
}

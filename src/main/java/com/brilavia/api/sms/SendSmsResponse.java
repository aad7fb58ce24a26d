package com.brilavia.api.sms;

/**
 * Answer of the SMS code request.
 */
public class SendSmsResponse {

	private String resultCode;

	private String resultMsg;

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
}

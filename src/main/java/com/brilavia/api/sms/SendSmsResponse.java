package com.brilavia.api.sms;

import com.brilavia.net.PayResponse;

/**
 * Answer of the SMS code request. Its code and message are read here as the result code and
 * message.
 */
public class SendSmsResponse extends PayResponse {

	public String getResultCode() {
		return getResponseCode();
	}

	public String getResultMsg() {
		return getResponseMsg();
	}
}

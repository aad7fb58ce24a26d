/*
 * Posts the SMS code request and reads only the answer's code and message into a SendSmsResponse.
 */
package com.brilavia.api.sms;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the SMS code request (M006).
 */
public class SendSmsApi extends PayHttpClient<SendSmsRequest, SendSmsResponse> {

	@Override
	protected SendSmsResponse parse(Element answer) {
		return readCode(answer, new SendSmsResponse());
	}
}

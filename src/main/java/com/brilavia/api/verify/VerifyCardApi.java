/*
 * Posts the card check and reads the answer's code, message, pay token and paying channel into a
 * VerifyCardResponse.
 */
package com.brilavia.api.verify;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the card check (M063).
 */
public class VerifyCardApi extends PayHttpClient<VerifyCardRequest, VerifyCardResponse> {

	@Override
	protected VerifyCardResponse parse(Element answer) {
		VerifyCardResponse response = readCode(answer, new VerifyCardResponse());
		response.setToken(text(answer, "token"));
		response.setChannel(text(answer, "channel"));
		return response;
	}
}

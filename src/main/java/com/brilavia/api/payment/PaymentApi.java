/*
 * Posts the pay request through PayHttpClient and reads the answer's code, message and pay token
 * into a PaymentResponse.
 */
package com.brilavia.api.payment;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the pay request (M005).
 */
public class PaymentApi extends PayHttpClient<PaymentRequest, PaymentResponse> {

	@Override
	protected PaymentResponse parse(Element answer) {
		PaymentResponse response = readCode(answer, new PaymentResponse());
		response.setToken(text(answer, "token"));
		return response;
	}
}

/*
 * Turns the gateway's order-check answer into an OrderCheckResponse: readCode fills the shared
 * code fields, then the verifyResult child's text is copied in.
 */
package com.brilavia.net.ordercheck;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the order check (M058).
 */
public class OrderCheckService extends PayHttpClient<OrderCheckRequest, OrderCheckResponse> {

	@Override
	protected OrderCheckResponse parse(Element answer) {
		OrderCheckResponse response = readCode(answer, new OrderCheckResponse());
		response.setVerifyResult(text(answer, "verifyResult"));
		return response;
	}
}

package com.brilavia.net.orderinit;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the order init (M056).
 */
public class OrderInitService extends PayHttpClient<OrderInitRequest, OrderInitResponse> {

	@Override
	protected OrderInitResponse parse(Element answer) {
		OrderInitResponse response = new OrderInitResponse();
		read(answer, response);
		return response;
	}

	/**
	 * Reads an M056 answer into the response.
	 */
	public static void read(Element answer, OrderInitResponse response) {
		response.setResponseCode(text(answer, "responseCode"));
		response.setResponseMsg(text(answer, "responseMsg"));
		response.setSessionId(text(answer, "sessionId"));
		response.setSessionKey(text(answer, "sessionKey"));
	}
}

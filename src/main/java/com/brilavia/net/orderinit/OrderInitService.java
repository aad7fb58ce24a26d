package com.brilavia.net.orderinit;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the order init (M056).
 */
public class OrderInitService extends PayHttpClient<OrderInitRequest, OrderInitResponse> {

	@Override
	protected OrderInitResponse parse(Element answer) {
		return read(answer, new OrderInitResponse());
	}

	/**
	 * Reads an M056 answer into the response, which it returns.
	 */
	public static <T extends OrderInitResponse> T read(Element answer, T response) {
		readCode(answer, response);
		response.setSessionId(text(answer, "sessionId"));
		response.setSessionKey(text(answer, "sessionKey"));
		return response;
	}
}

package com.brilavia.protocol.order;

import com.brilavia.net.orderinit.OrderInitResponse;

/**
 * Answer of the card-management flow's order init (M056): the session id is the customer id and
 * the session key the token of the member's binding.
 */
public class OrderResponse extends OrderInitResponse {

	public String getCode() {
		return getResponseCode();
	}

	public String getMessage() {
		return getResponseMsg();
	}

	public String getCustomerId() {
		return getSessionId();
	}

	public String getToken() {
		return getSessionKey();
	}
}

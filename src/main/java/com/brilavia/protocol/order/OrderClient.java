/*
 * Sends the card-management order init and reuses OrderInitService.read to fill an OrderResponse
 * with code, session id and key.
 */
package com.brilavia.protocol.order;

import com.brilavia.net.PayHttpClient;
import com.brilavia.net.orderinit.OrderInitService;

import org.w3c.dom.Element;

/**
 * Sends the card-management flow's order init (M056).
 */
public class OrderClient extends PayHttpClient<OrderRequest, OrderResponse> {

	@Override
	protected OrderResponse parse(Element answer) {
		return OrderInitService.read(answer, new OrderResponse());
	}
}

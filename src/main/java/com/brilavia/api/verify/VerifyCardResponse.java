package com.brilavia.api.verify;

import com.brilavia.api.payment.PaymentResponse;

/**
 * Answer of the card check: the pay token and the channel that pays.
 */
public class VerifyCardResponse extends PaymentResponse {

	private String channel;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}

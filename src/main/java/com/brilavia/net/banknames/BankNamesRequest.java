package com.brilavia.net.banknames;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Bank-name query (M060): the bank ids, separated as the caller joined them.
 */
public class BankNamesRequest extends PayRequest {

	private String bankIds;

	public void setBankIds(String bankIds) {
		this.bankIds = bankIds;
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "bankIds", bankIds);
		return builder.toString();
	}
}

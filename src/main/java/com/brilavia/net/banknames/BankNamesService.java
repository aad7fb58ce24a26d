/*
 * Posts the bank-name query and reads the answer's code, message and bankNames text into a
 * BankNamesResponse as one string.
 */
package com.brilavia.net.banknames;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the bank-name query (M060).
 */
public class BankNamesService extends PayHttpClient<BankNamesRequest, BankNamesResponse> {

	@Override
	protected BankNamesResponse parse(Element answer) {
		BankNamesResponse response = readCode(answer, new BankNamesResponse());
		response.setBankNames(text(answer, "bankNames"));
		return response;
	}
}

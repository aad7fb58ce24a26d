package com.brilavia.net.banknames;

import com.brilavia.net.PayResponse;

/**
 * Answer of the bank-name query: the names of the asked ids.
 */
public class BankNamesResponse extends PayResponse {

	private String bankNames;

	public String getBankNames() {
		return bankNames;
	}

	public void setBankNames(String bankNames) {
		this.bankNames = bankNames;
	}
}

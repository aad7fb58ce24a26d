package com.brilavia.net.banknames;

/**
 * Answer of the bank-name query: the names of the asked ids.
 */
public class BankNamesResponse {

	private String responseCode;

	private String responseMsg;

	private String bankNames;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getBankNames() {
		return bankNames;
	}

	public void setBankNames(String bankNames) {
		this.bankNames = bankNames;
	}
}

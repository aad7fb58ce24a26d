package com.brilavia.bank;

/**
 * The bank that the merchant's user picked before paying.
 */
public class BankSelection {

	private String bankName;

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}

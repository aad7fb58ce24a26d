/*
 * Serializable record of one accepted bank, which ConfigService fills from the debitBanks and
 * creditBanks lists.
 */
package com.brilavia.model;

import java.io.Serializable;

/**
 * A bank that the gateway accepts for one card type ("1" debit, "2" credit).
 */
public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankId;

	private String bankName;

	/**
	 * The gateway does not send this per bank: ConfigService sets it from the list the bank came
	 * from, "1" or "2".
	 */
	private String cardType;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}

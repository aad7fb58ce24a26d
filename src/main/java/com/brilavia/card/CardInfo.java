/*
 * Serializable holder of one bank card's bank code, type, number and id; setCardNumber is
 * protected, so only subclasses and classes of this package set the number.
 */
package com.brilavia.card;

import java.io.Serializable;

/**
 * A bank card: bank code, card type ("1" or "2"), card number and card id.
 */
public class CardInfo implements Serializable {

	/**
	 * A fixed serial version, so serialized cards are matched against 1 rather than a hash
	 * computed from the class.
	 */
	private static final long serialVersionUID = 1L;

	private String bankCode;

	private String cardType;

	private String cardNumber;

	private String cardId;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	protected void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}

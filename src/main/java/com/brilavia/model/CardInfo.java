package com.brilavia.model;

/**
 * The card as the payment screens name it: the bank id is the card's bank code, the card number
 * its card number and the bank card its card id; the bank name is the one shown.
 */
public class CardInfo extends com.brilavia.card.CardInfo {

	private static final long serialVersionUID = 1L;

	private String bankName;

	public String getBankId() {
		return getBankCode();
	}

	public void setBankId(String bankId) {
		setBankCode(bankId);
	}

	public String getCardNo() {
		return getCardNumber();
	}

	public void setCardNo(String cardNo) {
		setCardNumber(cardNo);
	}

	public void setBankCard(String bankCard) {
		setCardId(bankCard);
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}

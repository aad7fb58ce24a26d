package com.brilavia.net.cardquery;

import com.brilavia.net.PayResponse;

/**
 * Answer of the card query: bank id, card type ("1" debit, "2" credit) and notice flag ("0" when
 * the bank's risk notice is to be shown).
 */
public class CardQueryResponse extends PayResponse {

	private String bankId;

	private String cardType;

	private String noticeFlag;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getNoticeFlag() {
		return noticeFlag;
	}

	public void setNoticeFlag(String noticeFlag) {
		this.noticeFlag = noticeFlag;
	}
}

package com.brilavia.net.cardquery;

/**
 * Answer of the card query: bank id, card type ("1" debit, "2" credit) and notice flag ("0" when
 * the bank's risk notice is to be shown).
 */
public class CardQueryResponse {

	private String responseCode;

	private String responseMsg;

	private String bankId;

	private String cardType;

	private String noticeFlag;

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

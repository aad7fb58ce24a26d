/*
 * Holds the card holder's fields for the SMS code request and writes them, after PayRequest's
 * common fields, as the XML body that PayHttpClient wraps in a request element.
 */
package com.brilavia.api.sms;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * SMS code request (M006): the card holder's data; the gateway sends the code to the phone.
 */
public class SendSmsRequest extends PayRequest {

	private String cardNo;

	private String bankCode;

	private String phoneNo;

	/**
	 * An int, so it is never null and element always writes it; a mode never set is sent as 0.
	 */
	private int payMode;

	private String idNo;

	private String realName;

	private String validDate;

	private String cvv2;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	@Override
	public String toXml() {
		// The common fields come first, and VerifyCardRequest appends its order fields after all
		// of these.
		StringBuilder builder = new StringBuilder(super.toXml());
		// element leaves out each null field, so a field never set sends no tag, and it escapes
		// the values for XML.
		PayHttpClient.element(builder, "cardNo", cardNo);
		PayHttpClient.element(builder, "bankCode", bankCode);
		PayHttpClient.element(builder, "phoneNo", phoneNo);
		PayHttpClient.element(builder, "payMode", payMode);
		PayHttpClient.element(builder, "idNo", idNo);
		PayHttpClient.element(builder, "realName", realName);
		PayHttpClient.element(builder, "validDate", validDate);
		PayHttpClient.element(builder, "cvv2", cvv2);
		return builder.toString();
	}

	public void setVersion(int version) {
		// Passes the number on as its decimal string, so version 2 is sent as "2".
		setVersion(String.valueOf(version));
	}
}

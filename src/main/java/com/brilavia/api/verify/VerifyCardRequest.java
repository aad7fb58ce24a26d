package com.brilavia.api.verify;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Card check (M063): the card holder's data as the bank's form asks for it, for the order.
 */
public class VerifyCardRequest extends PayRequest {

	private String cardNo;

	private String bankCode;

	private String phoneNo;

	private int payMode;

	private String idNo;

	private String realName;

	private String validDate;

	private String cvv2;

	private String orderId;

	private String amount;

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

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "cardNo", cardNo);
		PayHttpClient.element(builder, "bankCode", bankCode);
		PayHttpClient.element(builder, "phoneNo", phoneNo);
		PayHttpClient.element(builder, "payMode", payMode);
		PayHttpClient.element(builder, "idNo", idNo);
		PayHttpClient.element(builder, "realName", realName);
		PayHttpClient.element(builder, "validDate", validDate);
		PayHttpClient.element(builder, "cvv2", cvv2);
		PayHttpClient.element(builder, "orderId", orderId);
		PayHttpClient.element(builder, "amount", amount);
		return builder.toString();
	}

	public void setVersion(int version) {
		setVersion(String.valueOf(version));
	}
}

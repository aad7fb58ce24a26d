/*
 * Holds, for one bank and card type, five flags read from the config answer, each telling the card
 * form whether to ask for that field.
 */
package com.brilavia.model;

/**
 * Which fields the card form asks for, per bank and card type: "1" asks, anything else hides.
 */
public class BankFormConfig {

	/**
	 * Each flag keeps the gateway's string as it came; it is null when the formConfig element
	 * lacks that tag, which is not "1", so the field is hidden.
	 */
	private String needName;

	private String needIdNo;

	private String needExpiry;

	private String needCvv;

	private String needPhone;

	public String getNeedName() {
		return needName;
	}

	public void setNeedName(String needName) {
		this.needName = needName;
	}

	public String getNeedIdNo() {
		return needIdNo;
	}

	public void setNeedIdNo(String needIdNo) {
		this.needIdNo = needIdNo;
	}

	public String getNeedExpiry() {
		return needExpiry;
	}

	public void setNeedExpiry(String needExpiry) {
		this.needExpiry = needExpiry;
	}

	public String getNeedCvv() {
		return needCvv;
	}

	public void setNeedCvv(String needCvv) {
		this.needCvv = needCvv;
	}

	public String getNeedPhone() {
		return needPhone;
	}

	public void setNeedPhone(String needPhone) {
		this.needPhone = needPhone;
	}
}

/*
 * Holds the fields of one payment request and renders them as an XML fragment through toXml.
 * Callers fill it with the setters, and toXml reads the values back through the getters. requestId
 * and signBytes are stored but never written into the XML.
 */
package com.brilavia;

import com.brilavia.model.device.DeviceInfo;

public  class PayRequest {

	private String appVersion;
	
	private String version;

	private String reqTime;

	private String bizType;

	private String signType;

	private String sign;

	private String mebCode;

	private String merchantId;

	private String partnerUserId;

	private String certNo;

	private String requestId;

	private DeviceInfo deviceInfo;

	private byte[] signBytes;

	public byte[] getSignBytes() {
		return signBytes;
	}

	public void setSignBytes(byte[] signBytes) {
		this.signBytes = signBytes;
	}

	/**
	 * Each string field becomes its own element only when non-null, in a fixed order from
	 * appVersion to certNo. Values are appended verbatim, and there is no enclosing root element.
	 * For example, with only version "1" set and a device whose mac, imei and imsi are "a", "b"
	 * and "c", the result is
	 * <version>1</version><deviceInfo><mac>a</mac><imei>b</imei><imsi>c</imsi></deviceInfo>.
	 */
	public String toXml() {
		StringBuilder builder = new StringBuilder();
		if (getAppVersion() != null) {
			builder.append("<appVersion>").append(getAppVersion()).append(
					"</appVersion>");
		}
		if (getVersion() != null) {
			builder.append("<version>").append(getVersion()).append("</version>");
		}
		if (getReqTime() != null) {
			builder.append("<reqTime>").append(getReqTime()).append("</reqTime>");
		}
		if (getBizType() != null) {
			builder.append("<bizType>").append(getBizType()).append("</bizType>");
		}
		if (getSignType() != null) {
			builder.append("<signType>").append(getSignType()).append("</signType>");
		}
		if (getSign() != null) {
			builder.append("<sign>").append(getSign()).append("</sign>");
		}
		if (getMebCode() != null) {
			builder.append("<mebCode>").append(getMebCode()).append("</mebCode>");
		}
		if (getMerchantId() != null) {
			builder.append("<merchantId>").append(getMerchantId()).append("</merchantId>");
		}
		if (getPartnerUserId() != null) {
			builder.append("<partnerUserId>").append(getPartnerUserId()).append("</partnerUserId>");
		}
		if (getCertNo() != null) {
			builder.append("<certNo>").append(getCertNo()).append("</certNo>");
		}
		// deviceInfo is always written, so it must be set before toXml runs; a null mac, imei or
		// imsi is appended as the text null.
		builder.append("<deviceInfo>")
				.append("<mac>").append(getDeviceInfo().getMac()).append("</mac>")
				.append("<imei>").append(getDeviceInfo().getImei()).append("</imei>")
				.append("<imsi>").append(getDeviceInfo().getImsi()).append("</imsi>")
				.append("</deviceInfo>");
		return builder.toString();
	}

	/**
	 * requestId has no getter, and toXml leaves it out.
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getVersion() {
		return version;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBizType() {
		return bizType;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getMebCode() {
		return mebCode;
	}

	public void setMebCode(String mebCode) {
		this.mebCode = mebCode;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getPartnerUserId() {
		return partnerUserId;
	}

	public void setPartnerUserId(String partnerUserId) {
		this.partnerUserId = partnerUserId;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

}

package com.brilavia.model.device;

/**
 * The device a request comes from, as PayRequest.toXml writes it.
 */
public class DeviceInfo {

	private String mac;

	private String imei;

	private String imsi;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
}

package com.brilavia.net.orderinit;

import com.brilavia.net.PayHttpClient;
import com.brilavia.net.ordercheck.OrderCheckRequest;

/**
 * Order init (M056): the order and its encrypted form (the fields of the order check) and the
 * merchant's encrypted data; the gateway opens a pay session for it.
 */
public class OrderInitRequest extends OrderCheckRequest {

	private String requestType;

	private String merchantEncryptedData;

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setMerchantEncryptedData(String merchantEncryptedData) {
		this.merchantEncryptedData = merchantEncryptedData;
	}

	/**
	 * The request type goes before the order's fields.
	 */
	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(commonXml());
		PayHttpClient.element(builder, "requestType", requestType);
		appendOrder(builder);
		PayHttpClient.element(builder, "merchantEncryptedData", merchantEncryptedData);
		return builder.toString();
	}
}

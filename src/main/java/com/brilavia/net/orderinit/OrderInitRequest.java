package com.brilavia.net.orderinit;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Order init (M056): the order, its encrypted form and the merchant's encrypted data; the gateway
 * opens a pay session for it.
 */
public class OrderInitRequest extends PayRequest {

	private String requestType;

	private String orderId;

	private String merchantName;

	private String productName;

	private String unitPrice;

	private String quantity;

	private String orderDate;

	private String encryptedOrder;

	private String merchantEncryptedData;

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setEncryptedOrder(String encryptedOrder) {
		this.encryptedOrder = encryptedOrder;
	}

	public void setMerchantEncryptedData(String merchantEncryptedData) {
		this.merchantEncryptedData = merchantEncryptedData;
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "requestType", requestType);
		PayHttpClient.element(builder, "orderId", orderId);
		PayHttpClient.element(builder, "merchantName", merchantName);
		PayHttpClient.element(builder, "productName", productName);
		PayHttpClient.element(builder, "unitPrice", unitPrice);
		PayHttpClient.element(builder, "quantity", quantity);
		PayHttpClient.element(builder, "orderDate", orderDate);
		PayHttpClient.element(builder, "encryptedOrder", encryptedOrder);
		PayHttpClient.element(builder, "merchantEncryptedData", merchantEncryptedData);
		return builder.toString();
	}
}

/*
 * Holds the order's fields and its encrypted form for the order check and writes them as XML after
 * PayRequest's common fields. toXml is split into commonXml and appendOrder, so a subclass can
 * override appendOrder to add fields while commonXml, being final, keeps the common fields first.
 */
package com.brilavia.net.ordercheck;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Order check (M058): the order and its encrypted form, which the gateway verifies.
 */
public class OrderCheckRequest extends PayRequest {

	private String orderId;

	private String merchantName;

	private String productName;

	private String unitPrice;

	private String quantity;

	private String orderDate;

	private String encryptedOrder;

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

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(commonXml());
		appendOrder(builder);
		return builder.toString();
	}

	/**
	 * The common fields of every request, as PayRequest writes them.
	 */
	protected final String commonXml() {
		// super here always binds to PayRequest.toXml, so a subclass calling commonXml gets only
		// the common fields, never this class's toXml or its own.
		return super.toXml();
	}

	/**
	 * Appends the order's fields.
	 */
	protected void appendOrder(StringBuilder builder) {
		// element leaves out null fields, so an order with no encrypted form sends no
		// encryptedOrder tag.
		PayHttpClient.element(builder, "orderId", orderId);
		PayHttpClient.element(builder, "merchantName", merchantName);
		PayHttpClient.element(builder, "productName", productName);
		PayHttpClient.element(builder, "unitPrice", unitPrice);
		PayHttpClient.element(builder, "quantity", quantity);
		PayHttpClient.element(builder, "orderDate", orderDate);
		PayHttpClient.element(builder, "encryptedOrder", encryptedOrder);
	}
}

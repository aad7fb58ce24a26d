/*
 * Carries one order as plain strings. Seven fields are fixed by the protected constructor and only
 * read afterwards. The encrypted order and the merchant's encrypted data have setters and are
 * filled in after the object is built. All fields are Strings, so the whole object can be
 * serialized.
 */
package com.brilavia.order;

import java.io.Serializable;

/**
 * The order as the order-init and order-check steps send it: the order's own fields plus the
 * encrypted order and the merchant's encrypted data that the gateway checks.
 */
public class OrderInfo implements Serializable {

	/**
	 * Fixed version id: changing it makes copies serialized under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;

	private String merchantId;

	private String merchantName;

	private String productName;

	private String unitPrice;

	private String quantity;

	private String orderDate;

	private String amount;

	private String encryptedOrder;

	private String merchantEncryptedData;

	/**
	 * Protected, so instances come from subclasses or same-package code. The argument order
	 * differs from the field order: orderId is the fifth argument, after quantity.
	 */
	protected OrderInfo(String merchantName, String productName, String unitPrice,
			String quantity, String orderId, String orderDate, String amount) {
		this.merchantName = merchantName;
		this.productName = productName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
		this.orderId = orderId;
		this.orderDate = orderDate;
		this.amount = amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getProductName() {
		return productName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getAmount() {
		return amount;
	}

	public String getEncryptedOrder() {
		return encryptedOrder;
	}

	/**
	 * Set after construction, since the encrypted form is not among the constructor's arguments.
	 */
	public void setEncryptedOrder(String encryptedOrder) {
		this.encryptedOrder = encryptedOrder;
	}

	public String getMerchantEncryptedData() {
		return merchantEncryptedData;
	}

	public void setMerchantEncryptedData(String merchantEncryptedData) {
		this.merchantEncryptedData = merchantEncryptedData;
	}
}

package com.brilavia.model;

/**
 * The merchant's order. The order sign is the order's encrypted form and the meb sign the
 * merchant's encrypted data: left empty, the pay flow fills them in.
 */
public class OrderInfo extends com.brilavia.order.OrderInfo {

	private static final long serialVersionUID = 1L;

	private String total;

	/**
	 * @param orderDate yyyyMMddHHmmss; it is also the merchant's order time
	 */
	public OrderInfo(String merchantName, String productName, String unitPrice, String quantity,
			String orderId, String orderDate, String amount, String total, String orderSign,
			String mebSign) {
		super(merchantName, productName, unitPrice, quantity, orderId, orderDate, amount);
		this.total = total;
		setOrderSign(orderSign);
		setMebSign(mebSign);
	}

	public String getTotal() {
		return total;
	}

	public String getMerchantOrderTime() {
		return getOrderDate();
	}

	public String getOrderSign() {
		return getEncryptedOrder();
	}

	public void setOrderSign(String orderSign) {
		setEncryptedOrder(orderSign);
	}

	public String getMebSign() {
		return getMerchantEncryptedData();
	}

	public void setMebSign(String mebSign) {
		setMerchantEncryptedData(mebSign);
	}
}

package com.brilavia.protocol.order;

import com.brilavia.net.PayHttpClient;
import com.brilavia.net.orderinit.OrderInitRequest;

/**
 * The order init (M056) of the card-management flow: the order with its amount, its sign and the
 * merchant's sign.
 */
public class OrderRequest extends OrderInitRequest {

	private String amount;

	public void setType(String type) {
		setRequestType(type);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setOrderSign(String orderSign) {
		setEncryptedOrder(orderSign);
	}

	public void setMebSign(String mebSign) {
		setMerchantEncryptedData(mebSign);
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "amount", amount);
		return builder.toString();
	}
}

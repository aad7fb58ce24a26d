package com.brilavia.net.cardquery;

import com.brilavia.PayRequest;
import com.brilavia.net.PayHttpClient;

/**
 * Card query (M057): which bank and card type a card number belongs to.
 */
public class CardQueryRequest extends PayRequest {

	private String cardNo;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	@Override
	public String toXml() {
		StringBuilder builder = new StringBuilder(super.toXml());
		PayHttpClient.element(builder, "cardNo", cardNo);
		return builder.toString();
	}
}

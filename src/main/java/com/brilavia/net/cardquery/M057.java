/*
 * Posts the card query and reads the answer's code, message, bank id, card type and notice flag
 * into a CardQueryResponse; a missing tag leaves that field null.
 */
package com.brilavia.net.cardquery;

import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the card query (M057).
 */
public class M057 extends PayHttpClient<CardQueryRequest, CardQueryResponse> {

	@Override
	protected CardQueryResponse parse(Element answer) {
		CardQueryResponse response = readCode(answer, new CardQueryResponse());
		response.setBankId(text(answer, "bankId"));
		response.setCardType(text(answer, "cardType"));
		response.setNoticeFlag(text(answer, "noticeFlag"));
		return response;
	}
}

package com.brilavia.net.message;

import com.brilavia.NameValue;
import com.brilavia.net.PayHttpClient;

import org.w3c.dom.Element;

/**
 * Sends the member query (M059); the answer's code is the key and its message the value.
 */
public class RequestSender extends PayHttpClient<QueryRequest, NameValue> {

	@Override
	protected NameValue parse(Element answer) {
		NameValue result = new NameValue();
		result.setKey(text(answer, "responseCode"));
		result.setValue(text(answer, "responseMsg"));
		return result;
	}
}

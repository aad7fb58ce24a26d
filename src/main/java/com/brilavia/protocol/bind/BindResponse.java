package com.brilavia.protocol.bind;

import com.brilavia.net.config.ConfigResponse;

/**
 * Answer of the card-management flow's config query (M007).
 */
public class BindResponse extends ConfigResponse {

	public String getCode() {
		return getResponseCode();
	}

	public String getMessage() {
		return getResponseMsg();
	}
}

/*
 * Sends the card-management flow's config query and reuses ConfigService.read to fill a
 * BindResponse, so it is parsed like any config answer.
 */
package com.brilavia.protocol.bind;

import com.brilavia.net.PayHttpClient;
import com.brilavia.net.config.ConfigService;

import org.w3c.dom.Element;

/**
 * Sends the card-management flow's config query (M007).
 */
public class BindClient extends PayHttpClient<BindRequest, BindResponse> {

	@Override
	protected BindResponse parse(Element answer) {
		return ConfigService.read(answer, new BindResponse());
	}
}

package com.brilavia.protocol.bind;

import com.brilavia.net.config.ConfigRequest;

/**
 * The config query (M007) of the card-management flow, which lists the bound cards.
 */
public class BindRequest extends ConfigRequest {
}

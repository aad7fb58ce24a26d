package com.brilavia.net.config;

import com.brilavia.PayRequest;

/**
 * Config query (M007): what the gateway accepts for the member (banks, bound cards, card form).
 * It carries only the common fields of the request.
 */
public class ConfigRequest extends PayRequest {
}

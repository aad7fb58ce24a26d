package com.brilavia.net.message;

import com.brilavia.PayRequest;

/**
 * Member query (M059): the member code and merchant id, carried in the common fields.
 */
public class QueryRequest extends PayRequest {
}

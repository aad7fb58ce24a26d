package com.brilavia.util.crypto;

/**
 * Seals the order and the merchant parameters for the gateway. The sealed order is the order
 * sign (OrderInfo.getOrderSign is getEncryptedOrder), so it is the merchant's signature of the
 * text.
 */
public class EncryptUtil {

	public static String encrypt(String text) {
		return SignUtil.sign(text);
	}
}

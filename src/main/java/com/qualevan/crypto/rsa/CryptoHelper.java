package com.qualevan.crypto.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import me.lib.logic.LogUtil;

/**
 * RSA signing of the 99bill order text (SHA1withRSA, Base64), with the merchant's private key read
 * from a PKCS#8 PEM file (assets/private.pem).
 */
public class CryptoHelper {

	private static PrivateKey privateKey;

	/** Reads the key; a PEM that holds no valid PKCS#8 RSA key leaves no key loaded. */
	public static void loadKey(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = input.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		input.close();
		String pem = out.toString("UTF-8")
				.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		try {
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
		} catch (Exception e) {
			privateKey = null;
			LogUtil.e(e);
		}
	}

	/** The Base64 signature of the UTF-8 text, or null when no key is loaded. */
	public static String sign(String content) {
		if (privateKey == null) {
			return null;
		}
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtil.e(e);
			return null;
		}
	}
}

package com.brilavia.util.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the order and the merchant parameters with the merchant's RSA private key (SHA1withRSA,
 * Base64), as the gateway checks them.
 */
public class SignUtil {

	private static final String ALGORITHM = "SHA1withRSA";

	/**
	 * Null until loadPrivateKey has read a key.
	 */
	private static PrivateKey privateKey;

	/**
	 * Reads a PKCS#8 PEM key ("-----BEGIN PRIVATE KEY-----", Base64, "-----END PRIVATE KEY-----").
	 */
	public static void loadPrivateKey(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		try {
			byte[] der = Base64.decode(pem, Base64.DEFAULT);
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Returns the Base64 signature of the text's UTF-8 bytes, or null when no key was loaded.
	 */
	public static String sign(String text) {
		if (privateKey == null) {
			return null;
		}
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(privateKey);
			signature.update(text.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

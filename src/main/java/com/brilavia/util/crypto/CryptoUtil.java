package com.brilavia.util.crypto;

import android.util.Base64;

import com.brilavia.CryptoConstants;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Card data typed on the secure keyboard is kept encrypted with the config's cipher key: AES
 * (CryptoConstants.keyBits, the SHA-256 of the key text) in CBC mode with PKCS5 padding, Base64 of
 * the IV (CryptoConstants.paddingSize bytes) followed by the cipher text.
 */
public class CryptoUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * Returns null when there is nothing to decrypt, no key, or the data does not decrypt with
	 * the key.
	 */
	public static String decrypt(String data, String key) {
		if (data == null || key == null) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(data, Base64.DEFAULT);
			if (bytes.length <= CryptoConstants.paddingSize) {
				return null;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(bytes, 0,
					CryptoConstants.paddingSize));
			byte[] plain = cipher.doFinal(bytes, CryptoConstants.paddingSize, bytes.length
					- CryptoConstants.paddingSize);
			return new String(plain, "UTF-8");
		} catch (GeneralSecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec secretKey(String key) throws GeneralSecurityException,
			UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, CryptoConstants.keyBits / 8), "AES");
	}
}

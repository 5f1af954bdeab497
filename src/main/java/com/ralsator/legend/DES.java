/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding. The key's UTF-8 bytes serve
 * both as the key and, first 8 of them, as the IV, and cipher text goes out as single-line Base64.
 */
package com.ralsator.legend;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES in CBC mode with the key as its IV; the encrypted text is Base64 on one line.
 */
public class DES {
	private static Cipher cipher(int mode, String key) throws Exception {
		// DESKeySpec and the IV both read the first 8 bytes, so a key shorter than 8 bytes throws.
		byte[] keyBytes = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}

	public static String encryptDES(String key, String text) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decryptDES(String key, String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}
}

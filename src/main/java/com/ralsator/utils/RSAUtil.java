package com.ralsator.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the game server's public key (Base64 X.509). Text is encrypted in blocks that fit the
 * key and given as Base64; the server's Base64 text, encrypted with its private key, is
 * decrypted block by block.
 */
public class RSAUtil {
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private static RSAPublicKey publicKey(String key) throws Exception {
		return (RSAPublicKey) KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
	}

	private static byte[] inBlocks(Cipher cipher, byte[] data, int blockSize) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += blockSize) {
			out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
		}
		return out.toByteArray();
	}

	public static String encryptByPubKey(String data, String key) throws Exception {
		RSAPublicKey publicKey = publicKey(key);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 padding takes 11 bytes of each block.
		int blockSize = publicKey.getModulus().bitLength() / 8 - 11;
		return Base64.encodeToString(inBlocks(cipher, data.getBytes("UTF-8"), blockSize), Base64.NO_WRAP);
	}

	public static String decryptByPubKey(String data, String key) throws Exception {
		RSAPublicKey publicKey = publicKey(key);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		return new String(inBlocks(cipher, Base64.decode(data, Base64.DEFAULT), publicKey.getModulus().bitLength() / 8), "UTF-8");
	}
}

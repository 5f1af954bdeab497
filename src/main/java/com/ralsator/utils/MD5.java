/*
 * Computes lowercase hex MD5 digests of strings and checks given signatures against them. The
 * keyed check hashes data followed by key, the same way sign does, so the output of sign(data,
 * key) passes check(data, key, sign).
 */
package com.ralsator.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	public static boolean check(String data, String sign) {
		return matches(get(data), sign);
	}

	public static boolean check(String data, String key, String sign) {
		return matches(get(data + key), sign);
	}

	private static boolean matches(String expected, String sign) {
		if (sign == null) {
			return false;
		}
		// A null signature fails, and the byte comparison is case-sensitive, so an uppercase hex
		// signature never matches.
		return MessageDigest.isEqual(expected.getBytes(), sign.getBytes());
	}

	public static final String get(String s) {
		String strDigest;
		try {
			MessageDigest alg = MessageDigest.getInstance("MD5");
			alg.update(s.getBytes());
			byte[] digest = alg.digest();
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < digest.length; ++i) {
				// Masking stops sign extension, so byte -1 gives "ff" rather than "ffffffff".
				String shaHex = Integer.toHexString(digest[i] & 0xFF);
				while (shaHex.length() < 2) {
					shaHex = "0" + shaHex;
				}
				hexString.append(shaHex);
			}
			strDigest = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			strDigest = "";
		}
		return strDigest;
	}

	public static final String sign(String data, String key) {
		return get(data + key);
	}
}

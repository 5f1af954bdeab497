/*
 * Computes lowercase hex MD5 digests of strings and compares them with expected values; the
 * token-and-key overloads hash the plain concatenation.
 */
package com.ralsator.aggregationSdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	public static final String get(String source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input may hash differently
			// across devices.
			md.update(source.getBytes());

			byte b[] = md.digest();
			int i;

			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed; adding 256 turns -1 into 255, giving "ff" rather than
				// "ffffffff".
				i = b[offset];
				if (i < 0)
					i += 256;

				String out = Integer.toHexString(i);
				// pad single hex digits with a leading zero
				while (out.length() < 2) {
					out = "0" + out;
				}

				buf.append(out);
			}

			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable.
		return "";
	}

	public static boolean check(String valid, String token) {
		return get(valid).equals(token);
	}

	public static boolean check(String token, String key, String valid) {
		return get(token + key).equals(valid);
	}

	public static final String sign(String token, String key) {
		return get(token + key);
	}
}

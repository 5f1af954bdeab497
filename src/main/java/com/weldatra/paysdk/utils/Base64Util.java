/*
 * Decodes Base64 text and reads the bytes as UTF-8; malformed Base64 throws
 * IllegalArgumentException.
 */
package com.weldatra.paysdk.utils;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	public static String getDecodeStr(String str) throws UnsupportedEncodingException {
		return new String(Base64.decode(str), "utf-8");
	}
}

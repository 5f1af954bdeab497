/*
 * Computes the lowercase hex MD5 of a package's first signing certificate; the one-argument form
 * uses the calling app's own package.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * A package's name and the MD5 of its signing certificate.
 */
public class ApkInfo {
	public static String getSign(Context context) {
		return getSign(context, packageName(context));
	}

	/** "" when the package is not installed. */
	public static String getSign(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Only signatures[0] is hashed, so a package with several signers yields the first
			// signer's hash.
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte is masked to 0..255 and printed as two digits, so 0x0A becomes "0a";
				// the result has 32 characters.
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String packageName(Context context) {
		return context.getPackageName();
	}
}

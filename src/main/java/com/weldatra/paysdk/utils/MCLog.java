/*
 * Passes messages straight to android.util.Log at the error and info levels.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

public class MCLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}

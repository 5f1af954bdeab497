package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK needs no R of its own.
 */
public class MCHInflaterUtils {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

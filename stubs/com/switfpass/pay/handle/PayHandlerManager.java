// Stand-in for the SwiftPass payment SDK's handler registry: who hears the pay results.
package com.switfpass.pay.handle;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PayHandlerManager {
	private static final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

	public static void registerHandler(int key, Handler handler) {
		handlers.put(key, handler);
	}

	public static Handler getHandler(int key) {
		return handlers.get(key);
	}
}

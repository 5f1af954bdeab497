// Stand-in for the payment SDK's native key tool, which is not had here: secToNor gives back
// what it is handed. It decodes nothing.
package com.weldatra.paysdk.jni;

public class MCHKeyTools {
	private static MCHKeyTools instance;

	public static synchronized MCHKeyTools getInstance() {
		if (instance == null) {
			instance = new MCHKeyTools();
		}
		return instance;
	}

	public String secToNor(String str) {
		return str;
	}
}

/*
 * Lazily creates one shared MCApi; synchronized so concurrent first callers get the same instance.
 */
package com.weldatra.open;

public class MCApiFactory {
	private static MCApi api;

	public static synchronized MCApi getMCApi() {
		if (api == null) {
			api = new MCApi();
		}
		return api;
	}
}

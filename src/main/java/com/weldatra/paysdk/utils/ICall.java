/*
 * Result callback: onComplete gets the result string, onError a message.
 */
package com.weldatra.paysdk.utils;

import org.json.JSONException;

public interface ICall {
	void onComplete(String result) throws JSONException;
	void onError(String msg);
}

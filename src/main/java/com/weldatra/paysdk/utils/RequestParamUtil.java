package com.weldatra.paysdk.utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The body of a request to the SDK server: its parameters as JSON, in Base64 like the answers.
 */
public class RequestParamUtil {
	public static String getRequestParamString(Map<String, String> params) {
		try {
			return Base64.encode(new JSONObject(params).toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

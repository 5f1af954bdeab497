package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.paysdk.http.util.RequestUtil;

import org.json.JSONObject;

/**
 * Reads the SDK server's answers.
 */
public class RequestParamUtil {
	private static final String TAG = "RequestParamUtil";

	/** The status of the post's answer, or -1 when it has none that reads. */
	public static int ResultCode(Post post) {
		try {
			return new JSONObject(Result(post.answer)).getInt("status");
		} catch (Exception e) {
			return -1;
		}
	}

	/** The answer's decoded text, or null. */
	public static String Result(ResponseInfo<String> responseInfo) {
		return RequestUtil.getResponse(TAG, responseInfo);
	}
}

/*
 * Sends parameters as a Base64-encoded JSON body through HttpUtils and passes the outcome to the
 * caller's callback. The last successful response is kept in answer, where
 * RequestParamUtil.ResultCode reads it.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.utils.MCLog;

import org.apache.http.entity.StringEntity;

import java.util.Map;

/**
 * A POST to the SDK server; it keeps its answer, which RequestParamUtil reads.
 */
public class Post {
	private static final String TAG = "Post";
	ResponseInfo<String> answer;

	/**
	 * type is only written to the log.
	 */
	public void post(int type, String url, Map<String, String> params, final RequestCallBack<String> callBack) {
		RequestParams requestParams = new RequestParams();
		try {
			// If the body cannot be built, onFailure runs at once on the calling thread and
			// nothing is sent.
			requestParams.setBodyEntity(new StringEntity(com.weldatra.paysdk.utils.RequestParamUtil.getRequestParamString(params)));
		} catch (Exception e) {
			callBack.onFailure(new HttpException(0, e.toString()), e.toString());
			return;
		}
		MCLog.e(TAG, "post " + type + " " + url);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// answer is set before the caller's onSuccess runs, so ResultCode(this) works
				// inside that callback; a failed request leaves the previous value in place.
				answer = responseInfo;
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onFailure(error, msg);
			}
		});
	}
}

/*
 * Posts form parameters to a URL through one xUtils HttpUtils instance and reports the outcome to
 * the Handler given at construction. Bad input and network failures arrive as a message with what
 * 35 and a short Chinese error text. A successful reply arrives as a message whose what is the
 * default 0 and whose obj is the body string from RequestUtil.getResponse.
 */
package com.weldatra.paysdk.http.wxpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.http.util.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;

public class WxPayRequest {

	HttpUtils http = new HttpUtils();
	Handler mHandler;

	public WxPayRequest(Handler handler) {
		if(handler!=null){
			mHandler = handler;
		}
	}
	
	private static final String TAG = "WFTOrderInfoRequest";
	
	/**
	 * Messages go nowhere when the constructor got a null handler, since mHandler then stays null.
	 */
	private void noticeResult(int what, Object obj) {
		Message message;
		message = new Message();
		message.what = what;
		message.obj = obj;
		if (mHandler != null){
			mHandler.sendMessage(message);
	}
	}

	public String ext;
	public void post(String url, RequestParams pParams) {
		if (TextUtils.isEmpty(url) || pParams == null) {
			MCLog.e(TAG,"fun#post url is null add params is null");
			// An empty URL or null params end here without any network call.
			noticeResult(35, "参数异常");
			return;
		}
		MCLog.e(TAG,"fun#post url = " + url);
		
		http.send(HttpRequest.HttpMethod.POST, url, pParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						MCLog.e(TAG,
								"[onFailure] ExceptionCode:"
										+ error.getExceptionCode());
						MCLog.e(TAG,"onFailure" + msg);
						noticeResult(35, "网络异常");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String msg_content = RequestUtil.getResponse(TAG, responseInfo);
						try {
							// what stays 0 here, unlike the 35 used for failures.
							Message msg = new Message();
							msg.obj = msg_content;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

}

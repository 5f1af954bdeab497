/*
 * Asks the user-info address for the current user, sending type, account and the stored user id,
 * and reports the outcome to the given Handler. When status is "1", message 37 carries a
 * ChannelAndGameinfo with the balance; every other outcome sends message 38 with a text. Set type
 * and account before calling post.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.entity.ChannelAndGameinfo;
import com.weldatra.paysdk.http.Post;
import com.weldatra.paysdk.http.util.RequestUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the SDK server for the signed-in user's info: message 37 carries a ChannelAndGameinfo,
 * message 38 the reason it failed.
 */
public class UserInfoProcess {
	private static final String TAG = "UserInfoProcess";
	private String type;
	private String account;

	public void setType(String type) {
		this.type = type;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Each call builds a new Message; the Handler then handles it on its own Looper's thread, for
	 * example the main thread if it was created there.
	 */
	private static void notice(Handler handler, int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	public void post(final Handler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("account", account);
		// user_id comes from the last successful sign-in, such as UserReLogin's.
		params.put("user_id", PersonalCenterModel.getInstance().getUserId());
		new Post().post(0, MCHConstant.getInstance().getUserInfoUrl(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(RequestUtil.getResponse(TAG, responseInfo));
					if ("1".equals(json.optString("status"))) {
						ChannelAndGameinfo info = new ChannelAndGameinfo();
						// balance is read as a double and narrowed to float; a missing or
						// non-numeric balance throws into the parse-error branch.
						info.setPlatformMoney((float) json.getDouble("balance"));
						notice(handler, 37, info);
					} else {
						// If return_msg is absent, optString sends an empty string.
						notice(handler, 38, json.optString("return_msg"));
					}
				} catch (Exception e) {
					// Any failure to read the answer, including text that is not JSON, sends
					// message 38 with a fixed parse-error text.
					notice(handler, 38, "解析参数异常");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure sends a fixed network-error text instead of the library's
				// message.
				notice(handler, 38, "网络异常");
			}
		});
	}
}

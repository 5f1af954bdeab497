package com.weldatra.paysdk.bean;

import android.content.Context;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.db.DBAdapter;
import com.weldatra.paysdk.http.util.RequestUtil;
import com.weldatra.paysdk.utils.RequestParamUtil;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the signed-in account in again at the SDK server, with its saved password.
 */
public class UserReLogin {
	private static final String TAG = "UserReLogin";
	private final Context context;

	public interface ReLoginCallback {
		void reLoginResult(boolean isLoginSuccess);
	}

	public UserReLogin(Context context) {
		this.context = context;
	}

	public void userToLogin(final ReLoginCallback callback) {
		String account = PersonalCenterModel.getInstance().getAccount();
		DBAdapter dba = new DBAdapter(context);
		dba.open();
		String password;
		try {
			password = dba.getOneData(account).password;
		} catch (Exception e) {
			callback.reLoginResult(false);
			return;
		} finally {
			dba.close();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		params.put("game_id", MCHConstant.getInstance().getGameId());
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(RequestParamUtil.getRequestParamString(params)));
		} catch (Exception e) {
			callback.reLoginResult(false);
			return;
		}
		new HttpUtils_2().send(HttpRequest.HttpMethod.POST, MCHConstant.getInstance().getUserLoginUrl(), requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(RequestUtil.getResponse(TAG, responseInfo));
							if ("1".equals(json.optString("status"))) {
								PersonalCenterModel.getInstance().setUserId(json.getString("user_id"));
								callback.reLoginResult(true);
								return;
							}
						} catch (Exception e) {
						}
						callback.reLoginResult(false);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.reLoginResult(false);
					}
				});
	}
}

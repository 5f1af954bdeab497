/*
 * Signs the current account in again in two steps: it reads that account's latest saved password
 * from DBAdapter, then POSTs account, password and game id to the login address. Success reaches
 * ReLoginCallback as true only when the server's status is "1", and the returned user_id is then
 * stored in PersonalCenterModel. A missing saved entry, a network failure or an unreadable answer
 * each report false.
 */
package com.weldatra.paysdk.bean;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.db.DBAdapter;
import com.weldatra.paysdk.http.Post;
import com.weldatra.paysdk.http.util.RequestUtil;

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
			// With no saved entry for the account, getOneData throws, and the caller hears false
			// before any request is made.
			password = dba.getOneData(account).password;
		} catch (Exception e) {
			callback.reLoginResult(false);
			return;
		} finally {
			// The database closes on both paths, before the request goes out.
			dba.close();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		params.put("game_id", MCHConstant.getInstance().getGameId());
		new Post().post(0, MCHConstant.getInstance().getUserLoginUrl(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(RequestUtil.getResponse(TAG, responseInfo));
					// optString returns "" when status is absent, so a missing status counts as
					// failure instead of throwing.
					if ("1".equals(json.optString("status"))) {
						// user_id must be present too; a status "1" answer without it throws into
						// the catch and reports false.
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

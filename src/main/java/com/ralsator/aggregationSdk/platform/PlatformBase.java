/*
 * Shared state and defaults for each platform SDK. init stores the activity, platform info and
 * game callback and passes the activity and callback to ListenerUtil. unInit clears the session
 * state, and the lifecycle hooks do nothing unless a platform overrides them. Subclasses implement
 * the rest: login, pay, feedback, role and level reports, key handling and version checks.
 */
package com.ralsator.aggregationSdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.aggregationSdk.utils.ListenerUtil;

import org.json.JSONObject;

/**
 * The base of every platform SDK: it keeps the activity, the platform's description, the game's
 * callback and the login state; each platform fills in the calls.
 */
public abstract class PlatformBase {
	protected Activity context;
	protected PlatformInfo platformInfo;
	protected AggregationSdkInterface sdkInterface;
	/**
	 * Starts as an empty LoginInfo, and unInit swaps in a fresh one, so this class never leaves it
	 * null.
	 */
	protected LoginInfo login_info = new LoginInfo();
	protected PayInfo pay_info;
	protected boolean mIsLogined = false;
	protected boolean isEnteredGame = false;
	protected JSONObject mUserData;

	public void init(Activity context, PlatformInfo platform_info, AggregationSdkInterface agg_callback) {
		this.context = context;
		this.platformInfo = platform_info;
		this.sdkInterface = agg_callback;
		ListenerUtil.setCtx(context, agg_callback);
	}

	/**
	 * Sets only the id and name; the session id and login state stay as they were.
	 */
	public void setLoginInfo(String uId, String uName) {
		login_info.uId = uId;
		login_info.uName = uName;
	}

	public LoginInfo getLoginInfo() {
		return login_info;
	}

	/**
	 * Keeps platformInfo and mUserData; clears the activity, callback, pending pay and both flags,
	 * and starts a new empty login.
	 */
	public void unInit() {
		context = null;
		sdkInterface = null;
		pay_info = null;
		mIsLogined = false;
		isEnteredGame = false;
		login_info = new LoginInfo();
	}

	protected void onPostCreate(Bundle savedInstanceState) {
	}

	/**
	 * Lifecycle hooks with empty defaults; PlatformSdk forwards the activity's start, restart,
	 * resume, pause, stop and destroy to these call* methods.
	 */
	public void callStart() {
	}

	public void callReStart(Activity context) {
	}

	public void callResume(Activity context) {
	}

	public void callPause(Activity context) {
	}

	public void callStop(Activity activity) {
	}

	public void callDestroy(Activity activity) {
	}

	public abstract void createRole(JSONObject role_data);

	public abstract int callPayRecharge(Activity context, PayInfo pay_info);

	public abstract void callPlatformGameBBS(Activity context, String verify);

	public abstract int callPlatformFeedback(Activity context, LastLoginHelp login_info_helper);

	public abstract void callLogin(Activity context);

	public abstract void callLogout(Activity context);

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract void callAccountManage(Activity activity);

	public abstract PlatformInfo getPlatformInfo();

	public abstract void onGameExit();

	public abstract void setEnteredGame(boolean enteredGame, JSONObject role_info);

	public abstract void setDebugMode(boolean open);

	public abstract void updateLevelInfo(JSONObject role_info);

	public abstract void setScreenOrientation(PlatformContacts.ScreenOrientation screen_orientation);

	public abstract void callCheckVersionUpate();

	public abstract boolean isLogin();

	public abstract void callPlatformSupportThirdShare(Activity context, ShareInfo share_info);

	public abstract int isSupportInSDKGameUpdate();
}

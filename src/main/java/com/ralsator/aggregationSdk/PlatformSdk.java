/*
 * Facade the game calls for its platform SDK. It is a lazily made singleton that owns one
 * PlatformyijieSDK, created together with the facade, and forwards login, payment, feedback,
 * sharing, role and lifecycle calls to it, returning its results unchanged. It keeps the latest
 * PlatformInfo from any of its four set-up calls, but only init hands that info, with the activity
 * and the callback, on to the platform.
 */
package com.ralsator.aggregationSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.aggregationSdk.platform.PlatformBase;
import com.ralsator.aggregationSdk.platform.PlatformyijieSDK;

import org.json.JSONObject;

/**
 * The one entry the game calls: it holds the platform that this build ships and hands each call
 * on to it.
 */
public class PlatformSdk {
	/**
	 * Created on the first getInstance; the synchronized method keeps two threads from making two
	 * instances.
	 */
	private static PlatformSdk mInstance = null;
	private final PlatformBase platform = new PlatformyijieSDK();
	/**
	 * Overwritten by each of the four set-up calls, so the last one run wins; null until then.
	 */
	private PlatformInfo platformInfo;

	private PlatformSdk() {
	}

	public static synchronized PlatformSdk getInstance() {
		if (mInstance == null) {
			mInstance = new PlatformSdk();
		}
		return mInstance;
	}

	public void attachBaseContext(Context base, PlatformInfo platform_info) {
		platformInfo = platform_info;
	}

	public void onApplicationCreate(Application application, PlatformInfo platform_info) {
		platformInfo = platform_info;
	}

	/**
	 * Unlike the other three set-up calls, this one also passes the activity, the info and the
	 * callback to the platform's init.
	 */
	public void init(Activity context, Bundle savedInstanceState, PlatformInfo platform_info, AggregationSdkInterface agg_callback) {
		platformInfo = platform_info;
		platform.init(context, platform_info, agg_callback);
	}

	public void onActivityCreate(Activity context, PlatformInfo platform_info) {
		platformInfo = platform_info;
	}

	public void login(Activity context) {
		platform.callLogin(context);
	}

	public void logout(Activity context) {
		platform.callLogout(context);
	}

	public void switchAccount(Activity context) {
		platform.callAccountManage(context);
	}

	public void setEnterGame(boolean enteredGame, JSONObject role_info) {
		platform.setEnteredGame(enteredGame, role_info);
	}

	public int showPay(Activity context, PayInfo pay_info) {
		return platform.callPayRecharge(context, pay_info);
	}

	public int showFeedBack(Activity context, LastLoginHelp login_info_helper) {
		return platform.callPlatformFeedback(context, login_info_helper);
	}

	public void shareToThirdPlatForm(Activity context, ShareInfo share_info) {
		platform.callPlatformSupportThirdShare(context, share_info);
	}

	/** The shipped platform has no tool bar. */
	public void callToolBar(boolean show) {
	}

	public void createRole(JSONObject role_data) {
		platform.createRole(role_data);
	}

	public void updateLevelInfo(JSONObject role_info) {
		platform.updateLevelInfo(role_info);
	}

	public LoginInfo getLoginInfo() {
		return platform.getLoginInfo();
	}

	/** The channel is the platform type that the manifest's FOX_PLATFORM gives. */
	public String getChannelId() {
		// Null info gives an empty string; otherwise the int is turned into text, so platform 12
		// gives "12".
		return platformInfo == null ? "" : String.valueOf(platformInfo.platform);
	}

	public void onGameExit() {
		platform.onGameExit();
	}

	/**
	 * Returns whatever the platform reports for the key straight back to the caller.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return platform.onKeyDown(keyCode, event);
	}

	/**
	 * Activity results and new intents are not passed to the platform.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity context, Intent intent) {
	}

	/**
	 * Only start is forwarded without the activity; the other lifecycle calls pass it on.
	 */
	public void onStart(Activity context) {
		platform.callStart();
	}

	public void onRestart(Activity context) {
		platform.callReStart(context);
	}

	public void onResume(Activity context) {
		platform.callResume(context);
	}

	public void onPause(Activity context) {
		platform.callPause(context);
	}

	public void onStop(Activity context) {
		platform.callStop(context);
	}

	public void onDestroy(Activity context) {
		platform.callDestroy(context);
	}
}

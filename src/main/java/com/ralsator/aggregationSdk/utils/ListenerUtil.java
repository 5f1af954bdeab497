/*
 * Relays SDK results for init, login, logout and payment back to the host's
 * AggregationSdkInterface. Each callback is posted onto the UI thread of the stored Activity.
 * setCtx must be called first, because every return method dereferences both static fields and
 * would throw NullPointerException while they are null.
 */
package com.ralsator.aggregationSdk.utils;

import android.app.Activity;
import android.util.Log;

import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;

public class ListenerUtil {
	private static Activity context = null;
	private static AggregationSdkInterface sdkInterface = null;
	
	public static void returnInitResult(final int typeCode) {
		// The runnable executes later on the UI thread, which is why the parameters are declared
		// final so they can be captured.
		context.runOnUiThread(new Runnable() {
			public void run() {
				ListenerUtil.sdkInterface.onInitComplete(typeCode);
			}
		});
	}
	
	public static void returnLoginState(final PlatformContacts.LoginState state, final String msg) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				ListenerUtil.sdkInterface.finishLoginProcess(state, msg);
			}
		});
	}
	
	public static void returnLogoutResult(final PlatformContacts.LoginState state, final String msg) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				ListenerUtil.sdkInterface.finishLogoutProcess(state, msg);
			}
		});
	}
	
	/**
	 * 返回支付状态
	 */
	public static void returnPayState(final PlatformContacts.PayState state, final String msg) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e("finishPayProcess", "finishPayProcess");
                Log.e("finishPayProcess", "finishPayProcess");
				ListenerUtil.sdkInterface.finishPayProcess(state, msg);
			}
		});
	}
	
	/**
	 * Overwrites both shared references, so later results go only to the most recently registered
	 * activity and interface.
	 */
	public static void setCtx(Activity activity, AggregationSdkInterface sdkI) {
		context = activity;
		sdkInterface = sdkI;
	}
}

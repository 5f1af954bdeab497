// Stand-in for the Yijie SDK's helper, a sign-in and billing service that is not to be had here.
// Init answers success. Login answers with the user that a test or example hands it
// (handUser), and fails when none was handed; logout answers onLogout. Pay answers unpaid unless
// a test's own call (payNextOrder) lets the next order pay. Exit answers that the player stays.
// It keeps the role data and the reports it receives, so a run can read what the game sent.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SFOnlineHelper {
	private static SFOnlineLoginListener loginListener;
	private static SFOnlineUser handedUser;
	private static boolean payNext;
	/** The last role data: roleId, roleName, roleLevel, zoneId, zoneName. */
	public static String[] roleData;
	/** Each report as {key, value}, oldest first. */
	public static final List<String[]> reports = new ArrayList<String[]>();
	/** Each order as {unit price in cents, item name, count, cp order id, callback url, answer}. */
	public static final List<String[]> orders = new ArrayList<String[]>();

	public static void handUser(SFOnlineUser user) {
		handedUser = user;
	}

	public static void payNextOrder() {
		payNext = true;
	}

	public static void onCreate(Activity context, SFOnlineInitListener listener) {
		listener.onResponse("success", "");
	}

	public static void setLoginListener(Activity context, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity context, Object customParams) {
		if (loginListener == null) {
			return;
		}
		if (handedUser != null) {
			loginListener.onLoginSuccess(handedUser, customParams);
		} else {
			loginListener.onLoginFailed("no user signed in", customParams);
		}
	}

	public static void logout(Activity context, Object customParams) {
		if (loginListener != null) {
			loginListener.onLogout(customParams);
		}
	}

	public static void pay(Context context, int unitPrice, String itemName, int count, String cpOrderId,
			String callBackUrl, SFOnlinePayResultListener listener) {
		boolean paid = payNext;
		payNext = false;
		orders.add(new String[] { String.valueOf(unitPrice), itemName, String.valueOf(count), cpOrderId,
				callBackUrl, paid ? "paid" : "unpaid" });
		if (paid) {
			listener.onSuccess(cpOrderId);
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void exit(Activity context, SFOnlineExitListener listener) {
		listener.onSDKExit(false);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		roleData = new String[] { roleId, roleName, roleLevel, zoneId, zoneName };
	}

	public static void setData(Context context, String key, String value) {
		reports.add(new String[] { key, value });
	}

	public static void onRestart(Activity context) {
	}

	public static void onResume(Activity context) {
	}

	public static void onPause(Activity context) {
	}

	public static void onStop(Activity context) {
	}

	public static void onDestroy(Activity context) {
	}
}

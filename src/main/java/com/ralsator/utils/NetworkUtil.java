/*
 * Maps the active network to one of the NET_* codes and the SIM operator to a carrier number, both
 * as plain ints.
 */
package com.ralsator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network and the SIM's operator, as numbers the game server knows.
 */
public class NetworkUtil {
	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 1;
	public static final int NET_2G = 2;
	public static final int NET_3G = 3;
	public static final int NET_4G = 4;

	public static int getMobileNetType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as none.
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_WIFI;
		}
		// Any connected network other than Wi-Fi is classed by its subtype.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return NET_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		// NR has no code of its own and is reported as 4G.
		case TelephonyManager.NETWORK_TYPE_NR:
			return NET_4G;
		// Any other subtype, unknown included, counts as 3G.
		default:
			return NET_3G;
		}
	}

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other or none. */
	public static int getMobileNetISP(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (operator == null) {
			return 0;
		}
		// The operator string is compared whole; anything not listed, an empty string included,
		// returns 0.
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return 1;
		}
		if (operator.equals("46001") || operator.equals("46006")) {
			return 2;
		}
		if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return 3;
		}
		return 0;
	}
}

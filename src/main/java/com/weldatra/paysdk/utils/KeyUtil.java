/*
 * Lazily created singleton that reads configuration strings from the app's manifest meta-data,
 * using the Context passed to init. Until init gets a non-null context, every string lookup
 * returns an empty string, and md5sign, packageName and md5signPay pass a null context to ApkInfo.
 * setStr writes into the cached meta-data bundle, so later getStr calls in the same process see
 * the new value.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.weldatra.paysdk.jni.MCHKeyTools;

public class KeyUtil {
	private static KeyUtil keyUtil;
	private Context context;
	private ApplicationInfo appInfo;
	private final String TAG = "KeyUtil";
	private KeyUtil() {
	}

	// Read once and kept, so that what setStr writes is what getStr reads later.
	private ApplicationInfo getAppInfo() {
		if (appInfo == null && context != null) {
			try {
				appInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appInfo;
	}

	public static KeyUtil getInstance() {
		if (keyUtil == null) {
			keyUtil = new KeyUtil();
		}
		return keyUtil;
	}

	private String getStr(String str) {
		String key = "";
		if (context != null && getAppInfo() != null) {
			try {
				// A missing key yields null from getString, while a manifest without any meta-data
				// throws here and leaves key empty.
				key = getAppInfo().metaData.getString(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return key;
	}

	public String getIPAdderss() {
		String ipaddress = getStr("paysdk_ipaddress");
		MCLog.i(TAG,"fun # getIPAdderss paysdk_ipaddress = " + ipaddress);
		return ipaddress;
	}

	/**
	 * 从mainifest中得到normal的signKey
	 */
	public String getKey() {
		String signKey = getStr("paysdk_signkey");
		// The raw meta-data value is passed through MCHKeyTools.secToNor, and only the result is
		// returned.
		String signKeyNormal = MCHKeyTools.getInstance().secToNor(signKey);
		MCLog.i(TAG,"fun # getKey paysdk_signkey loaded");
		MCLog.i(TAG,"fun # getKey paysdk_signkey_normal loaded");
		return signKeyNormal;
	}
	
	// 从manifest中获取微信AppId信息
	public String getWXAppId(){
		String appId = getStr("paysdk_wxappid");
		MCLog.i(TAG,"fun # getIPAdderss paysdk_wxappid = " + appId);
		return appId;
	}

	public void init(Context context) {
		// A null context is ignored, keeping any context from an earlier call.
		if (context != null) {
			this.context = context;
		}
	}

	public String md5sign() {
		return ApkInfo.getSign(context);
	}

	public String packageName() {
		return ApkInfo.packageName(context);
	}

	public String packageNamePay() {
		return "app.webchat.payment.agree";
	}

	public String md5signPay() {
		System.out.println("22222222222222222"
				+ ApkInfo.getSign(context, "app.webchat.payment.agree"));
		// Reads the signature of the fixed package named by packageNamePay rather than of this
		// app.
		return ApkInfo.getSign(context, "app.webchat.payment.agree");
	}

	public void setStr(String key, String value) {
		if (context != null && getAppInfo() != null) {
			try {
				getAppInfo().metaData.putString(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

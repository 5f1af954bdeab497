/*
 * Holds the SDK's process-wide settings in one lazily created instance. The server address and key
 * are read from KeyUtil once, when the instance is created. The three request addresses are built
 * from that address. The promoter and game values start empty until the caller sets them. The
 * package name, plug-in package and signature are not kept here; each call asks KeyUtil again.
 */
package com.weldatra.paysdk.config;

import com.weldatra.paysdk.utils.KeyUtil;

/**
 * The SDK's values. The server address and sign key start from the manifest's paysdk_* meta-data
 * (through KeyUtil, once it has the app's Context); the SDK's request addresses are built from
 * the server address.
 */
public class MCHConstant {
	private static MCHConstant instance;

	private String ipAddress;
	private String MCHKEY;
	private String promoteId = "";
	private String promoteAccount = "";
	private String gameAppid = "";
	private String gameId = "";
	private String gameName = "";
	private String jbyOrderInfoUrl;
	private String userLoginUrl;
	private String userInfoUrl;

	/**
	 * KeyUtil must already have the app's Context when getInstance first runs, because the address
	 * and key are read only here.
	 */
	private MCHConstant() {
		ipAddress = KeyUtil.getInstance().getIPAdderss();
		MCHKEY = KeyUtil.getInstance().getKey();
		initSDKChannelUrl();
	}

	public static synchronized MCHConstant getInstance() {
		if (instance == null) {
			instance = new MCHConstant();
		}
		return instance;
	}

	/** Builds the SDK's request addresses from the server address. */
	public void initSDKChannelUrl() {
		// Each address is the server address followed by a query string; for example, a server
		// address A gives A?s=/Pay/jby_pay. The server address must therefore end where a query
		// string can follow.
		jbyOrderInfoUrl = ipAddress + "?s=/Pay/jby_pay";
		userLoginUrl = ipAddress + "?s=/User/user_login";
		userInfoUrl = ipAddress + "?s=/User/user_info";
	}

	public String getJbyOrderInfoUrl() {
		return jbyOrderInfoUrl;
	}

	public String getUserLoginUrl() {
		return userLoginUrl;
	}

	public String getUserInfoUrl() {
		return userInfoUrl;
	}

	/**
	 * Not cached; every call goes to KeyUtil.
	 */
	public String getPckName() {
		return KeyUtil.getInstance().packageName();
	}

	public String getPckNamePay() {
		return KeyUtil.getInstance().packageNamePay();
	}

	public String getApkmd5sign() {
		return KeyUtil.getInstance().md5sign();
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * This does not rebuild the request addresses; call initSDKChannelUrl afterwards so that they
	 * follow the new address.
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMCHKEY() {
		return MCHKEY;
	}

	public void setMCHKEY(String MCHKEY) {
		this.MCHKEY = MCHKEY;
	}

	public String getPromoteId() {
		return promoteId;
	}

	public void setPromoteId(String promoteId) {
		this.promoteId = promoteId;
	}

	public String getPromoteAccount() {
		return promoteAccount;
	}

	public void setPromoteAccount(String promoteAccount) {
		this.promoteAccount = promoteAccount;
	}

	public String getGameAppid() {
		return gameAppid;
	}

	public void setGameAppid(String gameAppid) {
		this.gameAppid = gameAppid;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}

package com.ralsator.aggregationSdk.beans;

/**
 * The platform's description that the game hands the SDK: keys, addresses and the ids of its
 * drawables.
 */
public class PlatformInfo {
	public String appID;
	public String appkey;
	public String appsecret;
	public String appSign;
	public int cpID;
	public int svrID;
	public String payidstr;
	public String privatestr;
	public String publicstr;
	public String payaddr;
	public String enShortName;
	public String platformName;
	public String BBSUrl;
	public String companyName;
	public int Rid;
	public int platform;
	public boolean isDebug;
	public String gameName;
	public int[] ids;
}

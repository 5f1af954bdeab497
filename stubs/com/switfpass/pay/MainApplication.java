// Stand-in for the SwiftPass payment SDK (a billing service, not rebuilt): its trade types.
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_NEW_ZFB_WAP = "pay.alipay.native";
	public static final String PAY_WX_WAP = "pay.weixin.wappay";
}

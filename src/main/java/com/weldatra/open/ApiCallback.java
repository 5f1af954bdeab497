package com.weldatra.open;

/**
 * The payment in progress, which the SDK's caller hands in.
 */
public class ApiCallback {
	private static OrderInfo myPay;

	public static void setMyPay(OrderInfo order) {
		myPay = order;
	}

	public static OrderInfo getMyPay() {
		return myPay;
	}
}

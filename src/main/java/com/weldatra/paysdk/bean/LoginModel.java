package com.weldatra.paysdk.bean;

import android.content.Context;

/**
 * The sign-in's context, which the SDK's caller hands in.
 */
public class LoginModel {
	public static Context context;
}

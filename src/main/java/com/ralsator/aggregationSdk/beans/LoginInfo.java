/*
 * Login result the platform reports: user id, name, session and state.
 */
package com.ralsator.aggregationSdk.beans;

public class LoginInfo {
	public String uId;
	public String uName;
	public String sessionId;
	public PlatformContacts.LoginState loginState;
}

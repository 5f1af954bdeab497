package com.weldatra.paysdk.db;

/**
 * A saved account.
 */
public class UserInfo {
	public String account;
	public String password;
}

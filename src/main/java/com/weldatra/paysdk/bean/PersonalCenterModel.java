package com.weldatra.paysdk.bean;

/**
 * The account signed in to the SDK, and its user id at the SDK server.
 */
public class PersonalCenterModel {
	private static PersonalCenterModel instance;
	private String account;
	private String userId;

	public static synchronized PersonalCenterModel getInstance() {
		if (instance == null) {
			instance = new PersonalCenterModel();
		}
		return instance;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

package com.weldatra.paysdk.entity;

/**
 * The user's info at the SDK server.
 */
public class ChannelAndGameinfo {
	private float platformMoney;

	public float getPlatformMoney() {
		return platformMoney;
	}

	public void setPlatformMoney(float platformMoney) {
		this.platformMoney = platformMoney;
	}
}

// Stand-in for the Jubao pay SDK's order (a billing service, not rebuilt).
package com.fanwei.jubaosdk.shell;

public class PayOrder {
	private String appId;
	private String amount;
	private String goodsName;
	private String payId;
	private String playerId;
	private String channelId;

	public PayOrder setAppId(String appId) {
		this.appId = appId;
		return this;
	}

	public PayOrder setAmount(String amount) {
		this.amount = amount;
		return this;
	}

	public PayOrder setGoodsName(String goodsName) {
		this.goodsName = goodsName;
		return this;
	}

	public PayOrder setPayId(String payId) {
		this.payId = payId;
		return this;
	}

	public PayOrder setPlayerId(String playerId) {
		this.playerId = playerId;
		return this;
	}

	public PayOrder setChannelId(String channelId) {
		this.channelId = channelId;
		return this;
	}

	public String getPayId() {
		return payId;
	}
}

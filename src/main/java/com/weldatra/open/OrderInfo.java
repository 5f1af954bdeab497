package com.weldatra.open;

/**
 * An order that the game asks the SDK to pay, with the callback that hears how it ended.
 */
public class OrderInfo {
	public String productName;
	/** The price in yuan. */
	public int productPrice;
	public String moneyType;
	public String productDesc;
	public String noticeUrl;
	public int serverId;
	public String serviceName;
	public String extendInfo;
	public String orderNumber;
	private PayCallback pck;

	public void setPck(PayCallback pck) {
		this.pck = pck;
	}

	public PayCallback getPck() {
		return pck;
	}

	public int getAmount() {
		return productPrice;
	}

	public String getGoodsPriceYuan() {
		return String.valueOf(productPrice);
	}

	public String getProductName() {
		return productName;
	}

	public String getmoneyType() {
		return moneyType;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public String getOrderNumber() {
		return orderNumber;
	}
}

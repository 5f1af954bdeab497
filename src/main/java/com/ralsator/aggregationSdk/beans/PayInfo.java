/*
 * A purchase handed to the platform: order serial, product, prices, count and description.
 */
package com.ralsator.aggregationSdk.beans;

public class PayInfo {
	public int count;
	public String description;
	public String order_serial;
	public float orignal_price;
	public float price;
	public String product_id;
	public String product_name;
	public String waresId;
}

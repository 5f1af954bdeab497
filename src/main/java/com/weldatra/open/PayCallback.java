package com.weldatra.open;

/**
 * Hears how a payment ended, as "status:N;orderId:...;pay_amount:...".
 */
public interface PayCallback {
	void callback(String result);
}

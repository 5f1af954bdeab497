// Stand-in for the SwiftPass payment SDK (a billing service, not rebuilt): every H5 pay answers
// unpaid, as message -1 to the handler registered under 9. Only a test's own call (an activity
// result with resultCode "success") can make a payment succeed.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.os.Handler;

import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.handle.PayHandlerManager;

import java.util.ArrayList;
import java.util.List;

public class PayPlugin {
	/** The requests handed in, oldest first. */
	public static final List<RequestMsg> requests = new ArrayList<RequestMsg>();

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		requests.add(msg);
		Handler handler = PayHandlerManager.getHandler(9);
		if (handler != null) {
			handler.obtainMessage(-1, "unpaid").sendToTarget();
		}
	}
}

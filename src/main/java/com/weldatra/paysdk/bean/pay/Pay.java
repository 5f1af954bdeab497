package com.weldatra.paysdk.bean.pay;

import android.content.Context;
import android.content.Intent;

import com.weldatra.open.ApiCallback;
import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.bean.wx.InsApk;
import com.weldatra.paysdk.bean.wx.Utils;
import com.weldatra.paysdk.bean.wx.WXPayResult;
import com.weldatra.paysdk.config.MCHConstant;

/**
 * A WeChat pay through the pay plug-in. Without the plug-in the pay waits (isWxPay) while the
 * plug-in is installed; AppInstallReceiver starts it once the plug-in is there.
 */
public class Pay {
	public static boolean isWxPay = false;
	public static boolean isAuto = false;
	public static Context context;

	public void toPay(Context context) {
		String plugin = MCHConstant.getInstance().getPckNamePay();
		if (!Utils.checkBrowser(plugin, context)) {
			isWxPay = true;
			Pay.context = context;
			new InsApk().doInsApk(context);
			return;
		}
		OrderInfo order = ApiCallback.getMyPay();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(plugin);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("pckName", context.getPackageName());
		intent.putExtra("localName", WXPayResult.class.getName());
		intent.putExtra("orderId", order.getOrderNumber());
		intent.putExtra("price", order.getGoodsPriceYuan());
		intent.putExtra("productName", order.getProductName());
		intent.putExtra("productDesc", order.getProductDesc());
		context.startActivity(intent);
	}
}

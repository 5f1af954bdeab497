package com.weldatra.paysdk.bean.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldatra.paysdk.bean.pay.Pay;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {//安装
            String packageName = intent.getData().getSchemeSpecificPart();
            if (Pay.isWxPay) {
                Pay.isWxPay = false;
                if ("app.webchat.payment.agree".equals(packageName)) {
                    try {
                        Pay pay = new Pay();
                        pay.toPay(Pay.context);
                    } catch (Exception e) {
                        System.out.println("异常");
                    }
                    Utils.deletePay(context);

                }

            }

        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))//卸载
        {
            String packageName = intent.getData().getSchemeSpecificPart();
            if ("app.webchat.payment.agree".equals(packageName) && Pay.isAuto) {
                Pay.isAuto = false;
                if (Utils.copyApkFromAssets(context, "pay20161026")) {
					Utils.install(context);
                }
            }
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED))
        {
            intent.getData().getSchemeSpecificPart();
        }
    }
}

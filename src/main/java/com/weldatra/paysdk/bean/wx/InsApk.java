package com.weldatra.paysdk.bean.wx;

import android.content.Context;
import android.view.View;

import com.weldatra.paysdk.dialog.DialogUtil;

public class InsApk {
    public void doInsApk(final Context context){
        if(Utils.copyApkFromAssets(context, "pay20161026")){
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.install(context);
                }
            };
            DialogUtil.mch_alert_msg(context, "提示", "请安装支付控件", context.getApplicationContext(), "确定", "取消", listener).show();
        }


    }

}

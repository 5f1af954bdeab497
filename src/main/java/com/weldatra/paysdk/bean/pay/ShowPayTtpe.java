package com.weldatra.paysdk.bean.pay;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.bean.wx.InsApk;
import com.weldatra.paysdk.bean.wx.Utils;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.http.Post;
import com.weldatra.paysdk.http.RequestParamUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowPayTtpe {
    public static final String strwx = "wx";
    public   static final String strWX = "WX";
    public static final String strWX2 = "WX2";
    public static final String DEFWXREC = "wxRecharge";
    public static final String DEFWXPAY = "wxpayment";
    public static final String DEFZFBREC = "zfbRecharge";
    public static final String DEFZFBPAY = "zfbpayment";
    public static final String DEFJBYREC = "jbyRecharge";
    public static final String DEFJBYPAY = "jbypayment";
    public static final String DEFPTBPAY = "ptbpayment";

    public static String pckName;
    public static String md5Sign;
    public static String wx;

    public static String defPayType = DEFJBYPAY;
    public static String defRecType = DEFJBYREC;
    public static int zfbpayment = 0;
    public static int zfbRecharge = 0;
    public static int wxpayment = 0;
    public static int wxRecharge = 0;
    public static int jbypayment = 1;
    public static int jbyRecharge = 1;
    public static int ptbpayment = 1;

    public static String defWx = strWX;

    static int count = 0;

    private static void checkThis(final Context context) {
        if (!TextUtils.isEmpty(wx)) {
            if (strWX.equals(wx)) {
                pckName = MCHConstant.getInstance().getPckNamePay();
                md5Sign = "fd0e6a444fd988bf23ce8a1818623b58";
                Utils.checkBrowser(MCHConstant.getInstance().getPckNamePay(), context);
            } else if (strwx.equals(wx)) {
                pckName = MCHConstant.getInstance().getPckName();
                md5Sign = MCHConstant.getInstance().getApkmd5sign();
            } else if (strWX2.equals(wx)) {
                pckName = MCHConstant.getInstance().getPckNamePay();
                md5Sign = "fd0e6a444fd988bf23ce8a1818623b58";
                if (!Utils.checkBrowser(MCHConstant.getInstance().getPckNamePay(), context)) {
                    Pay.isWxPay = false;
                    InsApk insApk = new InsApk();
                    if (count == 0) {
                        insApk.doInsApk(context);
                    }
                }
            }
        } else {
            checkThis(context);
        }
    }


    public static void initPayType(final Context context) {
        defPayType = DEFZFBPAY;
        defRecType = DEFZFBREC;
        zfbpayment = 1;
        zfbRecharge = 1;
        wxpayment = 1;
        wxRecharge = 1;
        jbypayment = 0;
        jbyRecharge = 0;
        ptbpayment = 1;
        wx = defWx;
        Post paytype = new Post();
        // 回调未注册到请求上，也不发送请求
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int code = RequestParamUtil.ResultCode(paytype);
                RequestParamUtil.Result(responseInfo);
                switch (code) {
                    case 1:
                        System.out.println("success success success success success success success success success success ");
                        break;
                    default:
                        break;
                }
            }

        };
        Map<String, String> values = new HashMap<String, String>();
        values.put("user_id", "");
        values.put("token", "111");
        values.put("game_id", "1");
        checkThis(context);
    }
}

/*
 * Collects the goods name, price and pay type set by the caller and merges them with game data
 * from MCHConstant and the current user id from PersonalCenterModel. It then sends them all as one
 * POST body through JBYPayRequest. The setters must run before post, because post reads the fields
 * at call time. Results reach the caller only as messages on the Handler passed to post.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.http.request.JBYPayRequest;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.RequestParamUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 聚宝云支付请求类
 * 
 *
 */
public class JBYPayProcess {
    private static final String TAG = "JBYPayProcess";
    private String payType;
    private String extend;
    private String goodsName;
    private String goodsPrice;
    private String remark;

    public String getPayType() {
        return payType;
    }

    public String getExtend() {
        return extend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void post(Handler mHandler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sdk_version", "0");
        params.put("title", goodsName);
        params.put("price", goodsPrice);
        params.put("game_id", MCHConstant.getInstance().getGameId());
        params.put("game_name", MCHConstant.getInstance().getGameName());
        params.put("game_appid",MCHConstant.getInstance().getGameAppid());
        params.put("user_id", PersonalCenterModel.getInstance().getUserId());
        // The pay type travels under the key "code", not under a key named after the field.
        params.put("code", payType);
        // RequestParamUtil flattens the map into a single string, which becomes the raw request
        // body rather than form fields.
        String paramString = RequestParamUtil.getRequestParamString(params);
        RequestParams baseParams = new RequestParams();
        MCLog.e(TAG, "fun#jby_pay params:" + params.toString());
        try {
            // 用StringEntity封装参数字符串，再将其设置到http的请求体当中
            StringEntity entity = new StringEntity(paramString);
            baseParams.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            MCLog.e(TAG, "fun#jby_pay UnsupportedEncodingException:" + e);
            // Nulling baseParams on an encoding failure sends control to the else branch below, so
            // no request is made and the handler gets no message.
            baseParams = null;
        }
        // With a null handler nothing is sent, and the caller hears nothing back, because only
        // JBYPayRequest reports results through that handler.
        if (mHandler != null && baseParams != null) {
            String url = MCHConstant.getInstance().getJbyOrderInfoUrl();
            JBYPayRequest jbyPayRequest = new JBYPayRequest(mHandler);
            jbyPayRequest.post(url, baseParams);
        } else {
            MCLog.e(TAG, "fun#post handler is null or url is null");
        }
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

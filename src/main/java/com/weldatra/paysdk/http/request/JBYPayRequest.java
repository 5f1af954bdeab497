/*
 * Sends a POST with xUtils HttpUtils and turns each outcome into a Message on the Handler given at
 * construction. A reply is a Base64 body holding JSON. Status "1" yields a PayOrder, sent with
 * what 67, built from the reply's trade number and app id plus price, name, user and description
 * read from ApiCallback and PersonalCenterModel. Failures are sent with what 23 and a short text.
 * Each instance owns its own HttpUtils.
 */
package com.weldatra.paysdk.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fanwei.jubaosdk.shell.PayOrder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.open.ApiCallback;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.utils.Base64;
import com.weldatra.paysdk.utils.MCLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚宝云支付的网络请求类
 * 
 *
 */

public class JBYPayRequest {
    Handler mHandler;
    HttpUtils http = new HttpUtils();
    private static final String TAG = "JBYPayRequest";

    /**
     * A null handler leaves mHandler null, so noticeResult later drops every result.
     */
    public JBYPayRequest(Handler mHandler) {
        if (mHandler != null) {
            this.mHandler = mHandler;
        }
    }

    /**
     * 发送消息
     * 
     * @param ret
     * @param value
     */
    private void noticeResult(int ret, Object value) {
        Message message = new Message();
        message.what = ret;
        message.obj = value;
        // sendMessage delivers on the Looper thread of the caller's Handler, so its handleMessage
        // runs there and not on the network callback thread.
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    public void post(String url, RequestParams params) {
        // An empty url or null params fails at once with what 23, without any network call.
        if (TextUtils.isEmpty(url) || params == null) {
            MCLog.e(TAG, "fun#post url is null add params is null");
            noticeResult(23, "参数异常");
            return;
        }
        MCLog.e(TAG, "fun#post url " + url);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                MCLog.e(TAG, "fun#onFailure error = " + error.getExceptionCode());
                MCLog.e(TAG, "onFailure" + msg);
                noticeResult(23, "网络异常");
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                try {
                    // The body is Base64-decoded, then read as UTF-8 before JSON parsing.
                    // Malformed JSON reports the parse text, and any other exception here lands in
                    // the final catch with the network text.
                    String result = new String(Base64.decode(resultInfo.result), "utf-8");
                    JSONObject jsonObj = new JSONObject(result);
                    MCLog.e(TAG, "onSuccess: result = " + result);
                    MCLog.e(TAG, "onSuccess retrn_msg = " + jsonObj.optString("return_msg"));
                    String status = jsonObj.optString("status");
                    String returnMsg = jsonObj.optString("return_msg");
                    PayOrder payOrder = null;
                    // Status "1" builds an order and status "0" forwards the server's return_msg.
                    // Any other value, including a missing key that optString returns as an empty
                    // string, sends no message at all.
                    if ("1".equals(status)) {
                        String outTradeNo = jsonObj.optString("out_trade_no");
                        String appid = jsonObj.optString("appid");
                        String price = "";
                        String gameName = "";
                        String userId = "";
                        String desc = "";

                        // The lookups run in order, and a throw keeps the empty defaults for all
                        // later fields. For example, if getProductName throws after the price is
                        // read, the order has a real amount but an empty goods name, user id and
                        // description.
                        try {

                            price = ApiCallback.getMyPay().getGoodsPriceYuan();
                            gameName = ApiCallback.getMyPay().getProductName();
                            userId = PersonalCenterModel.getInstance().getUserId();
                            desc = ApiCallback.getMyPay().getProductDesc();
                        } catch (Exception e) {
                            MCLog.i("message","添加平台币，参数设置" );

                        }
                        // The product description is passed as the channel id, and the order's
                        // goods name is the product name.
                        payOrder = new PayOrder().setAppId(appid).setAmount(price).setGoodsName(gameName)
                                .setPayId(outTradeNo).setPlayerId(userId).setChannelId(desc);
                        noticeResult(67, payOrder);
                    } else if ("0".equals(status)) {

                        noticeResult(23, returnMsg);
                    }
                } catch (JSONException e) {
                    noticeResult(23, "解析参数异常");
                    MCLog.e(TAG, "fun#post JSONException:解析参数异常" + e);
                } catch (UnsupportedEncodingException e) {
                    noticeResult(23, "服务器异常");
                    MCLog.e(TAG, "fun#post UnsupportedEncodingException:服务器异常" + e);
                } catch (Exception e) {
                    MCLog.e(TAG, "fun#post Exception:异常" + e);
                    noticeResult(23, "网络异常");
                }

            }
        });

    }
}

/*
 * Activity that, when created, posts fixed login parameters through a Post instance using request
 * id 1. A failure shows a toast with the library's message. On success, the result code read back
 * from that same Post decides whether a line is printed to standard output.
 */
package com.weldatra.paysdk.http;

import android.app.Activity;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试类
 *
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before post is called, because onSuccess later reads its result
        // code from this same object.
        loginPost = new Post();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "");
        params.put("token", "111");
        params.put("game_id", "1");
        loginPost.post(1, "http://192.168.31.207/NewSY/callback.php/GameNotify/login_v", params, callBack);


    }

    Post loginPost;
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error, String msg) {
            ToastUtil.show(getApplicationContext(), "服务器开小差:" + msg);
        }

        @Override
        public void onSuccess(ResponseInfo<String> resultInfo) {

            // Only code 1 prints anything; every other code falls through the switch with no
            // action.
            int ret = RequestParamUtil.ResultCode(loginPost);
            RequestParamUtil.Result(resultInfo);
            switch (ret) {
                case 1:
                    System.out.println("success success success success success success success success success success ");
                    break;
            }
        }
    };
}

package com.weldatra.paysdk.callback;

public interface WXPayCallback {

    void pay(String result);
}

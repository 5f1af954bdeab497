package com.weldatra.paysdk.callback;

public class CallBack {
}

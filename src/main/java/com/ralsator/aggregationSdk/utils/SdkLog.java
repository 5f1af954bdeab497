/*
 * Thin wrappers over android.util.Log that default the tag to TAG and drop every message while
 * Debug is false.
 */
package com.ralsator.aggregationSdk.utils;

import android.util.Log;

public class SdkLog {

    /**
     * Public and mutable, so setting it to false silences all three levels for the whole process.
     */
    public static boolean Debug = true;

    public static final String TAG = "FXlog";

    public static void d(String content){
        d(TAG,content);
    }

    /**
     * Object overloads call toString, so a null argument throws NullPointerException even when
     * Debug is false.
     */
    public static void d(Object content){
        d(TAG,content.toString());
    }

    public static void d(String tag,String content){
        if(Debug)
            Log.d(tag,content);
    }

    public static void e(String content){
        e(TAG,content);
    }

    public static void e(Object content){
        e(TAG,content.toString());
    }

    public static void e(String tag,String content){
        if(Debug)
            Log.e(tag,content);
    }

    public static void i(String content){
        i(TAG,content);
    }

    public static void i(Object content){
        i(TAG,content.toString());
    }

    public static void i(String tag,String content){
        if(Debug)
            Log.i(tag,content);
    }
}

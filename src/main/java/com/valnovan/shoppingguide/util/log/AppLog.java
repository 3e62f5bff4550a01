/*
 * Sends messages to logcat under one fixed tag; log and info both write at info level, and debug
 * writes at debug level.
 */
package com.valnovan.shoppingguide.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class AppLog {
    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}

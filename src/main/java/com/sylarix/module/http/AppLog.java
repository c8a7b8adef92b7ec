/*
 * Writes error and debug lines to logcat, under one fixed tag unless a tag is given.
 */
package com.sylarix.module.http;

import android.util.Log;

/**
 * The app's one logger.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void e(String message) {
        // String.valueOf turns a null message into "null", so Log never gets null.
        Log.e(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

/*
 * Writes debug logs under one tag. String.valueOf turns a null message into "null".
 */
package com.norvotro.vpn.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "norvotro";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

/*
 * Writes info and error messages to the Android log under the tag FastSdk.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FastSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

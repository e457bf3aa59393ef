/*
 * Writes info-level messages to the Android log under the tag HLog.
 */
package com.belrevex.fastaccess.socketclient.common;

import android.util.Log;

public class HLog {
    private static final String TAG = "HLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}

/*
 * Thin wrappers over the Android info log.
 */
package com.lordalia.pay.virtual.utils;

import android.util.Log;

/** Writes to the platform log. */
public class LOG {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs msg under the fixed tag CC.
     */
    public static void CC(String msg) {
        Log.i("CC", msg);
    }
}

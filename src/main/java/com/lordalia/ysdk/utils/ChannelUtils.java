/*
 * Reads the string meta-data "XIAOY_CHANNEL" from this app's own manifest entry.
 */
package com.lordalia.ysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    /** @return the manifest meta-data "XIAOY_CHANNEL", or null if it can't be read */
    public static String getXiaoYChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the app declares no meta-data or the key is absent;
            // Bundle.getString also returns null when the stored value is not a String.
            return info.metaData == null ? null : info.metaData.getString("XIAOY_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Wraps the default SharedPreferences for string reads. getInstance builds a new wrapper on each
 * call, and no instance is cached.
 */
package com.lordalia.ysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Reads the app's default shared preferences (PreferenceManager.getDefaultSharedPreferences). */
public class PreferenceUitl {
    private final SharedPreferences preferences;

    private PreferenceUitl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceUitl getInstance(Context context) {
        return new PreferenceUitl(context);
    }

    public String getString(String key, String def) {
        // Returns def when the key is absent, and throws ClassCastException when the stored value
        // is not a String.
        return preferences.getString(key, def);
    }
}

package com.lordalia.ysdk.api;

import android.content.Intent;

/** The one YTSSDK object; also gives the game's (CP's) main activity. */
public class YTSSDKImpl extends YTSSDK {
    private static YTSSDKImpl instance;

    public static synchronized YTSSDKImpl getInstance() {
        if (instance == null) {
            instance = new YTSSDKImpl();
        }
        return instance;
    }

    /** @return an intent for the activity set by setCPMainActivity, or null if none was set */
    public Intent getCPMainActivity() {
        if (cpMainActivity == null || application == null) {
            return null;
        }
        return new Intent().setClassName(application.getPackageName(), cpMainActivity);
    }
}

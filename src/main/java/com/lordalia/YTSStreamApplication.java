/*
 * Wrapper that an Application calls into. The constructor gives the application to YTSSDK, and
 * attach, create and configuration changes are forwarded, with the stored application, to one
 * AccessChannelApplication.
 */
package com.lordalia;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.impl.xiaoy.AccessChannelApplication;
import com.lordalia.ysdk.api.YTSSDK;

/** The application's proxy: hands the application to YTSSDK and each lifecycle step to the channel. */
public class YTSStreamApplication {
    private final Application application;
    private final AccessChannelApplication channelApplication = new AccessChannelApplication();

    public YTSStreamApplication(Application application) {
        this.application = application;
        // Done at construction, so YTSSDK has the application before any lifecycle step is
        // forwarded.
        YTSSDK.getInstance().setApplication(application);
    }

    public void attachBaseContext(Context base) {
        channelApplication.attachBaseContext(application, base);
    }

    public void onCreate() {
        channelApplication.onApplicationCreate(application);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        channelApplication.onConfigurationChanged(application, newConfig);
    }
}

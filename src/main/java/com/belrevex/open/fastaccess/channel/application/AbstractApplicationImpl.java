/*
 * Base for a channel's hooks into the Android application lifecycle, which YTSStreamApplication
 * calls. The attach and create defaults store the application for subclasses, and each default
 * logs the step with the concrete class name.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/** A channel's application hooks; the defaults keep the application and log the step. */
public abstract class AbstractApplicationImpl {
    protected Application application;

    /**
     * The default answers false for any application.
     */
    public boolean isInheritedChannelApplication(Application application) {
        return false;
    }

    public void attachBaseContext(Application application, Context base) {
        // Stored on both attach and create, so whichever of the two runs first sets it.
        this.application = application;
        LogUtil.i("attachBaseContext " + getClass().getSimpleName());
    }

    public void onApplicationCreate(Application application) {
        this.application = application;
        LogUtil.i("onApplicationCreate " + getClass().getSimpleName());
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        LogUtil.i("onConfigurationChanged " + getClass().getSimpleName());
    }

    public void onApplicationTerminate(Application application) {
        LogUtil.i("onApplicationTerminate " + getClass().getSimpleName());
    }
}

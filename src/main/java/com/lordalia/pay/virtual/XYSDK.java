/*
 * Process-wide holder for the pay channel. init loads settings from the asset
 * xysdk_config.properties and, only when appId and appKey are both non-empty, creates the GuoPan
 * user and pay plugins. login, logout, pay and exit pass through to those plugins and do nothing
 * until an init has succeeded. The listener is stored here for other code to fetch.
 */
package com.lordalia.pay.virtual;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lordalia.pay.realize.GuoPanPay;
import com.lordalia.pay.realize.GuoPanUser;

import java.io.IOException;
import java.io.InputStream;

/** The pay channel: settings from the asset xysdk_config.properties, GuoPan as user and pay plugin. */
public class XYSDK {
    private static final String TAG = "XYSDK";
    private static XYSDK instance;

    private SDKParams sdkParams;
    private IXYSDKListener listener;
    private IUser user;
    private IPay pay;

    public static XYSDK getInstance() {
        // Made on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new XYSDK();
        }
        return instance;
    }

    /** Reads the settings once; without appId or appKey the plugins are not made. */
    public boolean init(Activity activity) {
        // Settings load only on the first init; a missing or unreadable file leaves them empty, so
        // the key check below returns false.
        if (sdkParams == null) {
            sdkParams = new SDKParams();
            try (InputStream in = activity.getAssets().open("xysdk_config.properties")) {
                sdkParams.load(in);
            } catch (IOException e) {
                Log.i(TAG, "xysdk_config.properties: " + e);
            }
        }
        if (TextUtils.isEmpty(sdkParams.getString("appId")) || TextUtils.isEmpty(sdkParams.getString("appKey"))) {
            Log.i(TAG, "init: no appId or appKey");
            return false;
        }
        // Each successful init creates new plugins bound to the given activity, replacing any
        // earlier ones.
        user = new GuoPanUser(activity);
        pay = new GuoPanPay(activity);
        return true;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setListener(IXYSDKListener listener) {
        this.listener = listener;
    }

    public IXYSDKListener getListener() {
        return listener;
    }

    public void login() {
        // Null until an init succeeds, so calls made before then are ignored.
        if (user != null) {
            user.login();
        }
    }

    public void logout() {
        if (user != null) {
            user.logout();
        }
    }

    public void pay(PayParams payParams) {
        if (pay != null) {
            pay.pay(payParams);
        }
    }

    public void exit() {
        if (user != null) {
            user.exit();
        }
    }
}

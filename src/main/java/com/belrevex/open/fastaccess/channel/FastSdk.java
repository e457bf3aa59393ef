/*
 * Static entry the game calls for its channel. Every method goes to one lazily made
 * AbstractChannelInterfaceImpl, which BuildPackageInfo creates on first use. Before delegating,
 * some calls store what the channel needs later on that shared instance: onCreate stores the
 * context and a wrapped init callback, login stores the context, pay stores the pay callback, and
 * setLoginCallback stores the login callback. Init results are reposted to the channel's GL
 * runner, so that runner must be set before the channel reports init.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.bi.IBIInterface;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

import java.util.Map;

/**
 * The game's entry to its channel: one channel implementation, the one BuildPackageInfo names.
 */
public class FastSdk {

    /**
     * One per process; it names the channel built into this package and creates its
     * implementation.
     */
    private static final BuildPackageInfo buildPackageInfo = new BuildPackageInfo();
    private static AbstractChannelInterfaceImpl channelInterface;

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls return that
     * same instance.
     */
    public static synchronized AbstractChannelInterfaceImpl getChannelInterface() {
        if (channelInterface == null) {
            channelInterface = buildPackageInfo.newChannelInterface();
        }
        return channelInterface;
    }

    public static BuildPackageInfo getChannelInfo() {
        return buildPackageInfo;
    }

    /** Inits the channel; its result reaches initCallback on the GL runner's thread. */
    public static void onCreate(Context context, final InitCallback initCallback) {
        final AbstractChannelInterfaceImpl channel = getChannelInterface();
        // Stored before applicationInit so that the channel can use it while it initializes.
        channel.currentContext = context;
        channel.initCallback = new InitCallback() {
            @Override
            public void onInitSuccess(final String info) {
                // Passes the result to the game on the GL runner's thread, not on the thread the
                // channel reported from.
                channel.glRunner.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        initCallback.onInitSuccess(info);
                    }
                });
            }

            @Override
            public void onInitFail(final String msg) {
                channel.glRunner.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        initCallback.onInitFail(msg);
                    }
                });
            }
        };
        // Called last, once the context and the wrapped callback are in place, since the channel
        // may report init during this call.
        channel.applicationInit(context);
    }

    public static void setLoginCallback(LoginCallback loginCallback) {
        getChannelInterface().loginCallback = loginCallback;
    }

    public static Map<Integer, String> getSpecialFunctionCodes() {
        return getChannelInterface().getSpecialFunctionCodes();
    }

    public static void invokeSpecialFunction(int code, Object... params) {
        getChannelInterface().invokeSpecialFunction(code, params);
    }

    public static void login(Context context, Object args) {
        // Stored first, so the channel's login, and sendInvokeChannelLogin, see this call's
        // context.
        getChannelInterface().currentContext = context;
        getChannelInterface().login(context, args);
    }

    public static void logout(Context context, Object args) {
        getChannelInterface().logout(context, args);
    }

    /** The callback is kept per call: the channel reports this payment's result to it. */
    public static void pay(Context context, PayParams payParams, PayCallback payCallback) {
        // Replaces any earlier callback; saveCallbackInfo reports a server refusal to it.
        getChannelInterface().payCallback = payCallback;
        getChannelInterface().pay(context, payParams, payCallback);
    }

    public static void exit(Context context, Object args, ExitCallback exitCallback) {
        getChannelInterface().exit(context, args, exitCallback);
    }

    public static boolean hasAccountManage() {
        return getChannelInterface().hasAccountManage();
    }

    public static void accountManage(Context context, Object args) {
        getChannelInterface().accountManage(context, args);
    }

    public static void setUserExtData(Context context, Map<String, String> userExtData) {
        getChannelInterface().setUserExtData0(context, userExtData);
    }

    public static void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean force) {
        getChannelInterface().getRealNameAuth(activity, callBack, force);
    }

    /** BI records go to the server's BI endpoint; its answer is handed to the callback. */
    public static IBIInterface getBiInterface(Context context) {
        // A new object on each call; it builds its query with the same request and enc helpers the
        // channel uses.
        return new IBIInterface() {
            @Override
            public void sendBIData(String metric, String jsonStr, SendBICallback callback) {
                // The callback gets the server's answer string directly, on the thread that called
                // sendBIData.
                callback.onResult(AbstractChannelInterfaceImpl.request("sendBIData",
                        "metric=" + AbstractChannelInterfaceImpl.enc(metric)
                                + "&data=" + AbstractChannelInterfaceImpl.enc(jsonStr)));
            }
        };
    }
}

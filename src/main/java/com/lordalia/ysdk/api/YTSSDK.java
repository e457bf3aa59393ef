/*
 * Process-wide state shared by the game and the stream player. setApplication must run first,
 * because sendMsg2Plugin and setGameAccount send through the stored application and throw
 * NullPointerException before it is set. launch installs one XYSDK listener that turns login and
 * pay results into calls on the ResultCallback and PayCallback stored by the latest login and pay
 * calls, and then reports init's result. Plugin replies reach whichever OnPluginMessageCallback
 * was set last.
 */
package com.lordalia.ysdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.XYSDK;
import com.lordalia.pay.virtual.utils.LOG;
import com.lordalia.ysdk.model.GameAccount;

import java.util.Map;

/**
 * The YTS SDK: in the game it bridges sign-in and billing to XYSDK; in the stream player it is the
 * link to the plugin app, which gets each message as a broadcast of its bundle and answers with
 * broadcasts carrying a JSON string.
 */
public class YTSSDK {
    private static final String TAG = "YTSSDK";
    /** Broadcast action of the messages sent to the plugin; the extras are the message's bundle. */
    public static final String ACTION_TO_PLUGIN = "com.xy51.yts.plugin.MESSAGE";
    /** Broadcast action of the messages from the plugin; extra {@link #EXTRA_MESSAGE} holds the JSON. */
    public static final String ACTION_FROM_PLUGIN = "com.xy51.yts.stream.PLUGIN_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String ACTION_ROLE = "com.xy51.yts.stream.ROLE";

    protected Application application;
    protected String cpMainActivity;
    private OnPluginMessageCallback pluginMessageCallback;
    private LaunchCallback launchCallback;
    private ResultCallback loginCallback;
    private PayCallback payCallback;
    /**
     * Order id of the latest pay call, echoed back as "orderCode" on success; each pay call
     * overwrites it.
     */
    private String payOrderId;

    public static YTSSDK getInstance() {
        return YTSSDKImpl.getInstance();
    }

    public void setApplication(Application app) {
        application = app;
        IntentFilter filter = new IntentFilter(ACTION_FROM_PLUGIN);
        // Each call registers another receiver. Messages that arrive while pluginMessageCallback
        // is null are only logged.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra(EXTRA_MESSAGE);
                LOG.i(TAG, "plugin message: " + message);
                if (pluginMessageCallback != null) {
                    pluginMessageCallback.onPluginMessage(message);
                }
            }
        };
        // RECEIVER_EXPORTED exists only from API 33 on, hence the version check; it lets
        // broadcasts sent by another app, such as the plugin, reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public void setCPMainActivity(String className) {
        cpMainActivity = className;
    }

    public void launch(Activity activity, LaunchCallback cb) {
        // Stored so that logout can later report to it.
        launchCallback = cb;
        XYSDK.getInstance().setListener(new IXYSDKListener() {
            @Override
            public void onLoginResult(int code, String data) {
                LOG.i(TAG, "onLoginResult " + code + " " + data);
                // Login results that arrive before login has been called are logged and dropped.
                if (loginCallback == null) return;
                // Code 4 is the only success. data must then be JSON with "account" and
                // "accessToken", which map to the bundle keys "userName" and "accessToken".
                // Example: {"account":"a1","accessToken":"t"} gives userName=a1.
                if (code == 4) {
                    JSONObject json = JSON.parseObject(data);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", json.getString("account"));
                    bundle.putString("accessToken", json.getString("accessToken"));
                    loginCallback.onSuccess(bundle);
                } else {
                    loginCallback.onFailure(code, data);
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                LOG.i(TAG, "onPayResult " + code + " " + msg);
                if (payCallback == null) return;
                // Code 10 succeeds with the order id saved by pay, not anything taken from msg.
                // Codes 11 and 12 fail. Any other code reaches neither callback method.
                if (code == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", payOrderId);
                    payCallback.onSuccess(bundle);
                } else if (code == 11 || code == 12) {
                    payCallback.onFailure(code, msg);
                }
            }
        });
        // init runs only after the listener is set, and its boolean goes straight to onComplete on
        // the calling thread.
        cb.onComplete(XYSDK.getInstance().init(activity));
    }

    public void login(ResultCallback cb) {
        loginCallback = cb;
        XYSDK.getInstance().login();
    }

    public void logout() {
        XYSDK.getInstance().logout();
        if (launchCallback != null) {
            // Reported as soon as XYSDK.logout returns, with an empty bundle; if launch never ran,
            // nothing is called.
            launchCallback.onLogoutSuccess(new Bundle());
        }
    }

    public void pay(Map<String, String> params, PayCallback cb) {
        payCallback = cb;
        // Keys map as follows: goodsId to product id, payDesc to both name and description, money
        // to price, orderId to order id. A missing key gives a null value.
        payOrderId = params.get("orderId");
        PayParams payParams = new PayParams();
        payParams.setProductId(params.get("goodsId"));
        payParams.setProductName(params.get("payDesc"));
        payParams.setProductDesc(params.get("payDesc"));
        payParams.setPrice(params.get("money"));
        payParams.setOrderId(payOrderId);
        XYSDK.getInstance().pay(payParams);
    }

    /** Hands the role to RoleReceiver (the manifest's receiver) as JSON in extra "loginRole". */
    public void setGameAccount(GameAccount account) {
        Intent intent = new Intent(ACTION_ROLE);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(application.getPackageName());
        intent.putExtra("loginRole", JSON.toJSONString(account));
        application.sendBroadcast(intent);
    }

    public void onSceneChange(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("event", "sceneChange");
        // The scene JSON is passed through unparsed under "json", next to the "event" tag that the
        // plugin switches on.
        bundle.putString("json", json);
        sendMsg2Plugin(bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = new Bundle();
        bundle.putString("event", "activityResult");
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("resultCode", resultCode);
        // The result intent travels inside the bundle as a Parcelable, so the plugin reads it as
        // extra "data".
        bundle.putParcelable("data", data);
        sendMsg2Plugin(bundle);
    }

    public void setOnPluginMessageCallback(OnPluginMessageCallback cb) {
        pluginMessageCallback = cb;
    }

    public void sendMsg2Plugin(Bundle bundle) {
        LOG.i(TAG, "to plugin: " + bundle);
        // putExtras copies the bundle's entries into the intent, so the plugin reads them as
        // top-level extras, for example getInt("type").
        application.sendBroadcast(new Intent(ACTION_TO_PLUGIN).putExtras(bundle));
    }
}

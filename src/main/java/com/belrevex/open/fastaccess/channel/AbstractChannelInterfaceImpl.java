/*
 * Base for a channel implementation that FastSdk drives. Subclasses do the channel's own init,
 * login, logout, pay and exit. This class holds the state that FastSdk and the subclass share, and
 * it talks to the fast-access server. A login ends in validateSid, which sends the stored channel
 * uid, session id and extendInfo as a URL-encoded query and turns the JSON answer into a
 * UserLoginResponse or a failure message. A payment goes through saveCallbackInfo with an order
 * id: a zero code from the server leads on to onSaveCallbackInfoSuccess, and any other code goes
 * to payCallback.onFail.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.belrevex.fastaccess.server.FastAccessServer;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One channel's side of FastSdk. FastSdk fills the callbacks and the context before it calls in;
 * a channel stores the channel uid, session id and extendInfo before validateSid.
 */
public abstract class AbstractChannelInterfaceImpl {

    /**
     * Fixed at construction; it supplies the channel name that every server query built here
     * sends.
     */
    protected final BuildPackageInfo buildPackageInfo;
    protected InitCallback initCallback;
    /**
     * Set by FastSdk.setLoginCallback; nothing in this class reads it.
     */
    protected LoginCallback loginCallback;
    /**
     * Replaced by FastSdk.pay before each pay call, so saveCallbackInfo reports a server refusal
     * to the current payment's callback.
     */
    protected PayCallback payCallback;
    /**
     * Set by FastSdk.onCreate and FastSdk.login; sendInvokeChannelLogin uses it to reach the BI
     * interface.
     */
    protected Context currentContext;
    /**
     * Filled by the subclass before validateSid; a null value is sent as an empty parameter
     * through enc.
     */
    protected String channelUid;
    protected String sessionId;
    /** Query-string pairs, each with a leading '&', sent with the session. */
    protected String extendInfo;
    /**
     * Set through setGLRunner; the init callbacks that FastSdk.onCreate wraps post to it, so it
     * must be set before the channel reports init.
     */
    HandlerThreadRunner glRunner;

    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        this.buildPackageInfo = buildPackageInfo;
    }

    public abstract void applicationInit(Context context);

    public abstract void login(Context context, Object args);

    public abstract void logout(Context context, Object args);

    public abstract void pay(Context context, PayParams payParams, PayCallback payCallback);

    public abstract void exit(Context context, Object args, ExitCallback exitCallback);

    /**
     * Returns a new empty map by default; a channel overrides this to list the codes that
     * invokeSpecialFunction accepts.
     */
    public Map<Integer, String> getSpecialFunctionCodes() {
        return new HashMap<Integer, String>();
    }

    /**
     * The default only logs the code and ignores params.
     */
    public void invokeSpecialFunction(int code, Object... params) {
        LogUtil.i("invokeSpecialFunction " + code);
    }

    public boolean hasAccountManage() {
        return false;
    }

    public void accountManage(Context context, Object args) {
    }

    /**
     * The default answers notSupport at once, whatever force is; callBack must not be null.
     */
    public void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean force) {
        callBack.notSupport();
    }

    /**
     * The default ignores the data; FastSdk.setUserExtData lands here.
     */
    protected void setUserExtData0(Context context, Map<String, String> userExtData) {
    }

    public void setGLRunner(HandlerThreadRunner runner) {
        this.glRunner = runner;
    }

    /** Tells the server's BI endpoint that the channel's own login was started. */
    protected void sendInvokeChannelLogin() {
        FastSdk.getBiInterface(currentContext).sendBIData("invokeChannelLogin",
                "{\"channel\":\"" + buildPackageInfo.getChannel() + "\"}", new SendBICallback() {
                    @Override
                    public void onResult(String result) {
                        LogUtil.i("invokeChannelLogin: " + result);
                    }
                });
    }

    public void validateSid(Context context, ILoginResponse response) {
        // Example: channel xiaoy, uid u1, session "s 1" and extendInfo "&a=b" give
        // channel=xiaoy&channelUid=u1&sessionId=s+1&a=b. extendInfo is appended raw, so its pairs
        // must already be encoded.
        JSONObject answer = ask("validateSid", "channel=" + enc(buildPackageInfo.getChannel())
                + "&channelUid=" + enc(channelUid) + "&sessionId=" + enc(sessionId)
                + (extendInfo == null ? "" : extendInfo));
        // Any nonzero code is a failure; fastjson's getIntValue reads a missing code as 0, which
        // counts as success.
        if (answer.getIntValue("code") != 0) {
            response.fail(answer.getString("message"));
            return;
        }
        JSONObject data = answer.getJSONObject("data");
        // The server sends extendInfo as a JSON object string; the LinkedHashMap keeps its key
        // order.
        Map<String, String> extend = JSON.parseObject(data.getString("extendInfo"),
                new TypeReference<LinkedHashMap<String, String>>() {});
        // getLong gives null when uid is absent, which the boxed field in UserLoginResponse can
        // hold.
        response.success(new UserLoginResponse(data.getLong("uid"), data.getString("channelUid"),
                data.getString("accessToken"), data.getString("nickName"),
                data.getString("channel"), extend));
    }

    /** Has the server keep the order; the channel's payment starts in onSaveCallbackInfoSuccess. */
    protected void saveCallbackInfo(Context context, String orderId, PayParams payParams) {
        // amount and count are ints, so they are appended as decimal text without encoding; the
        // string fields go through enc.
        JSONObject answer = ask("saveCallbackInfo", "orderId=" + enc(orderId)
                + "&channel=" + enc(buildPackageInfo.getChannel()) + "&channelUid=" + enc(channelUid)
                + "&itemName=" + enc(payParams.getItemName()) + "&amount=" + payParams.getAmount()
                + "&count=" + payParams.getCount() + "&callbackInfo=" + enc(payParams.getCallbackInfo()));
        if (answer.getIntValue("code") == 0) {
            onSaveCallbackInfoSuccess(context, orderId, payParams);
        } else {
            payCallback.onFail(answer.getString("message"));
        }
    }

    /**
     * The default only logs the order id; a channel overrides this to start its own payment.
     */
    protected void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams) {
        LogUtil.i("order saved: " + orderId);
    }

    /**
     * Package-private so that FastSdk's BI interface uses the same server helper.
     */
    static String request(String path, String query) {
        return FastAccessServer.request(path, query);
    }

    private static JSONObject ask(String path, String query) {
        // OrderedField keeps the answer's keys in the order they were received.
        return JSON.parseObject(request(path, query), Feature.OrderedField);
    }

    static String enc(String value) {
        // A null value becomes an empty string, so an absent value is sent as an empty parameter
        // rather than as the text null.
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}

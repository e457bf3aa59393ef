/*
 * Static bridge between native game code and the FastSdk channel SDK, covering init, login,
 * logout, payment, BI reporting, account management and exit. Native code calls the public
 * methods, which run SDK calls on the UI thread through runOnUIThread. SDK results come back
 * through callbacks, most of which hop to the GL thread before calling the matching native method.
 * JavaInitSDK must run first: it installs a GL runner on the channel interface and starts the SDK.
 * Only after init succeeds does it register the login callback, so login results reach native only
 * after a successful init.
 */
package com.belrevex.sango2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.CommonCallback;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.util.Map;

import org.fmod.FMOD;

public class NewAccessSDKJniHelper {

    private static final String TAG = "NewAccessSDKJniHelper";

    /**
     * Casts the static context to GameMainActivity, so every method here needs the host context to
     * be a GameMainActivity; any other context throws ClassCastException.
     */
    private static GameMainActivity getContext()
    {
        return (GameMainActivity) GameMainActivity.getContext();
    }

    /**
     * Runs the whole SDK start-up on the UI thread; init results arrive later through
     * initCallback.
     */
    public static void JavaInitSDK()
    {
        getContext().runOnUIThread(new Runnable() {
            public void run() {
                InitCallback initCallback = new InitCallback() {
                    @Override
                    public void onInitSuccess(String info) {
                        //init success can now login
                        setLoginCallback();
                        System.out.println("Java initSDK success");
                        onInitSuccessNative(info);
                    }


                    @Override
                    public void onInitFail(String msg) {
                        System.out.println("Java init SDK Fail");
                        // On failure the login callback is not installed, so login results do not
                        // reach native until a later init succeeds.
                        onInitFailNative(msg);
                    }
                };

                PayCallback payCallback = new PayCallback() {
                    @Override
                    public void onSuccess(String param) {
                        onPaySuccessNative(param);
                    }

                    @Override
                    public void onFail(String param) {
                        onPayFailNative(param);
                    }
                };

                // Lets the SDK schedule its own work on the engine's GL thread. It is set before
                // FastSdk.onCreate, so it is in place before init begins.
                HandlerThreadRunner runner = new HandlerThreadRunner() {
                    @Override
                    public void runOnThread(Runnable runnable) {
                        getContext().runOnGLThread(runnable);
                    }
                };
                FastSdk.getChannelInterface().setGLRunner(runner);
                FastSdk.onCreate(getContext(), initCallback);
                // FMOD is initialised with the activity right after the SDK start request, without
                // waiting for the SDK's init result.
                FMOD.init(getContext());
                Log.e("GameMainActivity"," 269 !!!!");
                // Only the channel named "xiaoy" gets the special-function hookup; for any other
                // channel the name is just logged.
                if(FastSdk.getChannelInfo().getChannel().equals("xiaoy")) {
                    // Code 2 is looked up in the SDK's special-function map and invoked only when
                    // present. Its callback turns objects[0] into a string with String.valueOf, so
                    // null becomes "null". It then passes that string to
                    // MainJniHelper.tvBridgeCallToJs, which delivers it to native on the GL
                    // thread.
                    int functionCode = 2;
                    if (FastSdk.getSpecialFunctionCodes().containsKey(functionCode)) {
                        FastSdk.invokeSpecialFunction(functionCode, new CommonCallback() {
                            @Override
                            public void process(Object... objects) {
                                Log.e("GameMainActivity","CommonCallback-----"+objects[0]);
                                MainJniHelper.tvBridgeCallToJs(String.valueOf(objects[0]));
                            }
                        });
                    } else {
                        Log.e("GameMainActivity","!!!!! no FastSdk.getSpecialFunctionCodes().containsKey(2))");
                    }
                } else{
                    Log.e("GameMainActivity"," --- onCreate -FastSdk.getChannelInfo().getChannel():"+FastSdk.getChannelInfo().getChannel());

                }
                Log.e("GameMainActivity"," 286 !!!!");
            }
        });
    }
    
    /**
     * The map is kept by reference and handed over later on the UI thread, so edits the caller
     * makes before that run are visible to the SDK.
     */
    public static void setUserExtData(final Map<String, String> data){
    	getContext().runOnUIThread(new Runnable() {
            public void run() {
            	FastSdk.setUserExtData(getContext(), data);
            }
        });
    }

    /**
     * The BI result is only logged under TAG and is not forwarded to native.
     */
    public static void sendBIData(final String metric, final String jsonStr){
        getContext().runOnUIThread(new Runnable() {
            public void run() {
                FastSdk.getBiInterface(getContext()).sendBIData(metric, jsonStr, new SendBICallback() {
                    @Override
                    public void onResult(String result) {
                        Log.d(TAG, "sendBIData callback " + result);
                    }
                });

            }
        });
    }

    /**
     * loginParam is passed through unchanged. The outcome arrives through the callback set in
     * setLoginCallback, not through this method.
     */
    public static void login(final String loginParam) {
        getContext().runOnUIThread(new Runnable() {
            public void run() {
                FastSdk.login(getContext(), loginParam);
            }
        });
    }

    public static void logout() {
        getContext().runOnUIThread(new Runnable() {
            public void run() {
                // Native is told about the logout, with an empty info string, before
                // FastSdk.logout runs. The SDK call gets a null callback, so nothing is reported
                // back from it.
                onLogoutNative("");
                FastSdk.logout(getContext(), null);
            }
        });
    }


    /**
     * Builds a single-item order: count is fixed at 1, and amount and callbackInfo are handed to
     * the SDK unchanged.
     */
    public static void pay(final String itemName, final int amount, final String callbackInfo) {
        getContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PayParams payParams = new PayParams();
                payParams.setItemName(itemName);
                payParams.setAmount(amount);
                payParams.setCount(1);
                payParams.setCallbackInfo(callbackInfo);

                FastSdk.pay(getContext(), payParams, new PayCallback() {

                    @Override
                    public void onSuccess(final String param) {
                        // Both pay outcomes are posted to the GL thread before reaching native,
                        // the same way the login results are delivered.
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onPaySuccessNative(param);
                            }
                        });

                    }


                    @Override
                    public void onFail(final String param) {
                        getContext().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onPayFailNative(param);

                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Starts the SDK exit with a null first argument. onExitSuccess closes the game at once;
     * onCustomExit shows the game's own confirmation dialog.
     */
    public static void exit() {
        getContext().runOnUIThread(new Runnable() {
            public void run() {

                FastSdk.exit(getContext(), null, new ExitCallback() {

                    @Override
                    public void onExitSuccess(String info) {
                        getContext().finish();
                        // After finish() the process is killed outright, so it ends without
                        // waiting for the activity to finish tearing down.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onCustomExit(String info) {
                        // On the UI thread, Confirm ends the game the same way onExitSuccess does,
                        // while Cancel only dismisses the dialog and the game keeps running.
                        getContext().runOnUIThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("确定要退出吗?");
                                builder.setTitle("提示");
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getContext().finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                });
                                builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        });
                    }

                });
            }
        });
    }


    /**
     * Does nothing when the SDK reports no account management, so callers need not check
     * hasAccountManage first.
     */
    public static void accountManage() {
        getContext().runOnUIThread(new Runnable() {
            public void run() {
                if(FastSdk.hasAccountManage()) {
                    FastSdk.accountManage(getContext(), null);
                }
            }
        });
    }

    /**
     * Unlike the other methods, this queries the SDK directly on the caller's thread.
     */
    public static boolean hasAccountManage() {
        return FastSdk.hasAccountManage();
    }

    /**
     * Called only from onInitSuccess. Login failure and success are posted to the GL thread, while
     * onLogout calls native directly on whatever thread the SDK uses.
     */
    private static void setLoginCallback() {
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onLoginFailed(final String message) {
                Log.d(TAG, "登陆失败:" + message);
                getContext().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures reach native with the fixed code "-1" and a fixed channel
                        // string, plus the SDK message.
                        onLoginFailedNative("-1", "belrevex", message);
                    }
                });

            }

            @Override
            public void onLoginSuccess(final UserLoginResponse userLoginResponse) {
                Log.d(TAG, "登陆成功onLoginSuccess");

                getContext().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fields are read on the GL thread. productId and uid are unboxed into the
                        // native call's int and long, so either being null throws
                        // NullPointerException here. extendInfo is serialised with fastjson; for
                        // example, a map {a=1} becomes {"a":1}.
                        Integer productId = FastSdk.getChannelInfo().getProductId();
                        String accessToken = userLoginResponse.getAccessToken();
                        Long uid = userLoginResponse.getUid();
                        String channel = userLoginResponse.getChannel();
                        String channelUid = userLoginResponse.getChannelUid();
                        String nickName = userLoginResponse.getNickName();
                        String extendInfoStr = JSON.toJSONString(userLoginResponse.getExtendInfo());
                        onLoginSucceededNative(uid, channelUid, accessToken, nickName, channel, productId, extendInfoStr);
                    }
                });

            }

            @Override
            public void onLogout(Object... objects) {

                Log.d(TAG, "登出 onLogout");
                // Uses the same empty info string as logout(), so native sees both logout paths
                // alike.
                onLogoutNative("");
            }
        };
        FastSdk.setLoginCallback(callback);
    }

    public static native void onInitSuccessNative(String info);
    public static native void onInitFailNative(String msg);

    public static native void onLoginSucceededNative(long uid,String channelUid,String accessToken,String nickName,String channel,int productId,String extendInfo);
    public static native void onLoginFailedNative(String code ,String channel , String message);

    public static native void onPaySuccessNative(String param);
    public static native void onPayFailNative(String param);

    public static native void onLogoutNative(String info);
    public static native void onMaintenanceNative(String message);
    public static native void onChannelExitNative(String userName);

    public static native void onSendBIResultNative(String result);
    public static native void onGameExitNative(String info);
}

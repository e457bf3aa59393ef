/*
 * Wraps the IGPApi SDK behind one shared instance for login, payment, role reporting, exit and
 * logout, and reports results to the IXYSDKListener held by XYSDK. initSdk must run first. It
 * reads appId and appKey, then obtains the IGPApi asynchronously and initializes it; mIGPApi stays
 * null until that callback arrives. A login requested before init succeeds is remembered in
 * loginPending and replayed from the init callback. Role data from setGameInfo is kept in fields
 * and copied into later payments; until then those fields hold their initial value "1".
 */
package com.lordalia.pay.realize;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.SDKParams;
import com.lordalia.pay.virtual.XYSDK;
import com.lordalia.ysdk.model.GameAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoPanSdk {
    private static final String TAG = "GuoPanSdk";

    /**
     * Created on the first getInstance call. Because the field is public, it can also be read
     * directly, and it is null before that first call.
     */
    public static GuoPanSdk instance;
    private String appId;
    private String appKey;
    /**
     * Set true only by an init callback with error code 0, and never reset.
     */
    private boolean initStatus;
    /**
     * True when login() ran before init succeeded. The successful init callback then calls login()
     * again.
     */
    private boolean loginPending;
    private IXYSDKListener listener;

    /**
     * Role fields copied into every payment. setGameInfo overwrites them; createRole does not.
     */
    private String mPlayerId = "1";
    private String mPlayerNickName = "1";
    private String mServerId = "1";
    private String mServerName = "1";

    public static GuoPanSdk getInstance() {
        if (instance == null) {
            instance = new GuoPanSdk();
        }
        return instance;
    }

    public Context mContext;
    public Activity mActivity;

    /**
     * Stores the activity as both context and activity, captures the listener and SDK params, then
     * requests the IGPApi. Everything after that happens in SDK callbacks. Calling initSdk again
     * replaces the stored activity and repeats the init.
     */
    public void initSdk(Activity activity) {
        mActivity = activity;
        mContext = activity;
        // The listener is captured once here, so XYSDK must already hold it. A listener set on
        // XYSDK later is not seen by this class.
        listener = XYSDK.getInstance().getListener();
        parseSDKParams();
        GPApiFactory.getGPApiForMarshmellow(mContext, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                // pay, setGameInfo, createRole, exit and logout call mIGPApi directly, so they
                // need this callback to have run first.
                mIGPApi = igpApi;
                Log.i(TAG, "getGPApiForMarshmellow: " + mIGPApi);
                mIGPApi.initSdk(mContext, appId, appKey,new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
                        Log.i(TAG, "guopansdk onInitFinish: " + gpsdkInitResult.mInitErrCode);
                        // A nonzero code leaves initStatus false, so a pending login keeps
                        // waiting.
                        if (gpsdkInitResult.mInitErrCode == 0) {
                            initStatus = true;
                            if (loginPending) {
                                login();
                            }
                        }
                    }
                });

            }
        });

    }

    public IGPApi mIGPApi;

    private void parseSDKParams() {
        SDKParams sdkParams = XYSDK.getInstance().getSDKParams();
        appId = sdkParams.getString("appId");
        appKey = sdkParams.getString("appKey");
        Log.i(TAG, "parseSDKParams: appid:" + appId);
    }

    public void login() {
        // Asked before init has finished, the login runs once init succeeds.
        loginPending = !initStatus;
        // Example: login() before init sets loginPending to true and does nothing else. An init
        // result of 0 then sets initStatus and calls login(), which clears loginPending and starts
        // the SDK login.
        if (initStatus) {
            Log.i(TAG, " init success start to login");
            mIGPApi.login(mContext, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult gpUserResult) {
                    Log.i(TAG, "guopansdk login result: " + gpUserResult.mExt);
                    // Error code 0 means the user signed in. Login is reported only after the
                    // account's certification is also confirmed.
                    if (gpUserResult.mErrCode == 0) {
                        mIGPApi.queryCertInfo(new IGPQueryCertInfoObsv() {
                            @Override
                            public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, final GPQueryCertInfo gpQueryCertInfo) {
                                // age is read before the branch because it goes into the login
                                // JSON.
                                boolean hasCertified = gpQueryCertInfo.mHasCertified;
                                int age = gpQueryCertInfo.mAge;
                                Log.i(TAG, "onQueryCertInfoFinish: "+hasCertified);
                                if (hasCertified) {
                                    String loginToken = mIGPApi.getLoginToken();
                                    String loginUin = mIGPApi.getLoginUin();
                                    String accountName = mIGPApi.getAccountName();
                                    String version = mIGPApi.getVersion();
                                    String channelName = mIGPApi.getChannelName();
                                    Log.i(TAG, "onQueryCertInfoFinish: accountName: " + accountName + "loginUin: " + loginUin + " version: " + version + "channelName " + channelName);

                                    // Listener code 4 carries a JSON string with account,
                                    // nickname, accessToken and age. Code 5 is used for every
                                    // login failure.
                                    listener.onLoginResult(4, getLoginJsonStr(loginUin, accountName, loginToken,age));
                                } else {
                                    Log.i(TAG, "账号未实名认证");
                                    mIGPApi.openCertWindow(new IGPOpenCertWindowObsv() {
                                        @Override
                                        public void onOpenCertWindowFinish(GPOpenCertWindowResult gpOpenCertWindowResult) {
                                            // Result code 2 restarts the whole login() flow, which
                                            // repeats the certification query. Any other code
                                            // reports a failure with code 5.
                                            if (gpOpenCertWindowResult.mErrCode == 2) {
                                                login();
                                            } else {
                                                Log.i(TAG, "实名认证失败");
                                                listener.onLoginResult(5, "guopansdk cert fail");
                                            }
                                        }
                                    });
                                }
                            }


                        });
                    } else {
                        Log.i(TAG, "guopansdk login fail ");
                        listener.onLoginResult(5, "guopansdk login fail");
                    }
                }

            });
        }
    }

    /**
     * Builds a payment from PayParams plus the stored role fields. The price string is parsed as a
     * float for both the price and the original price, so a non-numeric price throws
     * NumberFormatException before the SDK is called.
     */
    public void pay(PayParams payParams) {
        GPSDKGamePayment paymentInfo = new GPSDKGamePayment();
        paymentInfo.mItemName = payParams.getProductName();
        paymentInfo.mPaymentDes = payParams.getProductDesc();
        paymentInfo.mItemPrice = Float.parseFloat(payParams.getPrice());
        paymentInfo.mItemOrigPrice = Float.parseFloat(payParams.getPrice());
        paymentInfo.mItemId = payParams.getProductId();
        paymentInfo.mSerialNumber = payParams.getOrderId();
        paymentInfo.mCurrentActivity = mActivity;

        paymentInfo.mPlayerId = mPlayerId;
        paymentInfo.mPlayerNickName = mPlayerNickName;
        paymentInfo.mServerId = mServerId;
        paymentInfo.mServerName = mServerName;

        paymentInfo.mRate = 10;
        Log.i(TAG, "pay: " + paymentInfo.toString());
        mIGPApi.buy(paymentInfo, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult gpPayResult) {
                Log.i(TAG, "onPayFinish: " + gpPayResult);
                // SDK codes map to listener codes: 0 to 10 (success), 1000 to 11 (fail) and 4 to
                // 12 (cancel). Any other code reports nothing.
                switch (gpPayResult.mErrCode) {
                    case 0:
                        // 成功
                        listener.onPayResult(10, "guopansdk pay success");
                        break;
                    case 1000:
                        // 失败
                        listener.onPayResult(11, "guopansdk pay fail");
                        break;
                    case 4:
                        // 取消
                        listener.onPayResult(12, "guopansdk pay cancel");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Uploads the role with type 100 and stores role id, name, server id and server name for later
     * payments.
     */
    public void setGameInfo(GameAccount gameAccount) {
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = gameAccount.getRoleLevel();// 游戏等级
        gpsdkPlayerInfo.mPlayerId = gameAccount.getRoleId();// 角色编号
        mPlayerId = gameAccount.getRoleId();// 角色编号
        gpsdkPlayerInfo.mPlayerNickName = gameAccount.getRoleName();// 角色名
        mPlayerNickName = gameAccount.getRoleName();// 角色名
        gpsdkPlayerInfo.mServerId = gameAccount.getServerId();
        mServerId = gameAccount.getServerId();
        gpsdkPlayerInfo.mServerName = gameAccount.getServerName();// 服务器名称
        mServerName = gameAccount.getServerName();// 服务器名称
        gpsdkPlayerInfo.mType = 100;// 上报状态
        // 上报角色信息
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                Log.i(TAG, "setGameInfo onUploadFinish: " + gpUploadPlayerInfoResult);
            }
        });
    }

    /**
     * Same upload as setGameInfo but with type 102, and it stores none of the role fields.
     */
    public void createRole(GameAccount gameAccount) {
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mGameLevel = gameAccount.getRoleLevel();// 游戏等级
        gpsdkPlayerInfo.mPlayerId = gameAccount.getRoleId();// 角色编号
        gpsdkPlayerInfo.mPlayerNickName = gameAccount.getRoleName();// 角色名
        gpsdkPlayerInfo.mServerId = gameAccount.getServerId();
        gpsdkPlayerInfo.mServerName = gameAccount.getServerName();// 服务器名称
        gpsdkPlayerInfo.mType = 102;// 上报状态
        // 上报角色信息
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                Log.i(TAG, " createRole onUploadFinish: " + gpUploadPlayerInfoResult);
            }
        });
    }

    /**
     * Returns the login JSON built from the four values, or "" if a put throws JSONException.
     */
    private String getLoginJsonStr(String userId, String username, String udtoken,int age) {
        JSONObject loginObject = new JSONObject();
        try {
            loginObject.put("account", userId);
            loginObject.put("nickname", username);
            loginObject.put("accessToken", udtoken);
            loginObject.put("age",age);
            return loginObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The process ends only when the SDK returns result code 1. Any other code leaves the app
     * running.
     */
    public void exit() {
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                Log.i(TAG, "guopansdk onExitFinish: "+gpExitResult.mResultCode);
                if (gpExitResult.mResultCode == 1) {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Calls the SDK logout without notifying the listener. initStatus stays true, so a later
     * login() starts immediately.
     */
    public void logout() {
        mIGPApi.logout();
        Log.i(TAG, "logout: gupan ");
    }

}

// Stand-in for the GuoPan SDK (sign-in and billing), written from its callers in GuoPanSdk.
// Init needs a non-empty appId and appKey and answers later on the main thread, as the SDK's does;
// sign-in gives a plain account numbered by a counter; the cert state and the result of buy change
// only through setCertified/setPaid (by default certified, unpaid).
package com.flamingo.sdk.access;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class GPApiFactory {
    private static final Api API = new Api();
    private static boolean certified = true;
    private static boolean paid;
    private static GPSDKPlayerInfo lastPlayerInfo;

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(API);
    }

    public static void setCertified(boolean value) {
        certified = value;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static GPSDKPlayerInfo lastPlayerInfo() {
        return lastPlayerInfo;
    }

    private static class Api implements IGPApi {
        private Context context;
        private String appId;
        private int accounts;
        private String uin;
        private String token;

        @Override
        public void initSdk(Context context, String appId, String appKey, final IGPSDKInitObsv obsv) {
            this.context = context;
            this.appId = appId;
            final GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    obsv.onInitFinish(result);
                }
            });
        }

        @Override
        public void login(Context context, IGPUserObsv obsv) {
            if (uin == null) {
                accounts++;
                uin = appId + "-" + accounts;
                token = UUID.nameUUIDFromBytes(uin.getBytes()).toString();
            }
            GPUserResult result = new GPUserResult();
            result.mErrCode = 0;
            result.mExt = uin;
            obsv.onFinish(result);
        }

        @Override
        public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
            GPQueryCertInfo info = new GPQueryCertInfo();
            info.mHasCertified = certified;
            info.mAge = certified ? 18 : 0;
            obsv.onQueryCertInfoFinish(new GPQueryCertResult(), info);
        }

        @Override
        public void openCertWindow(IGPOpenCertWindowObsv obsv) {
            certified = true;
            GPOpenCertWindowResult result = new GPOpenCertWindowResult();
            result.mErrCode = 2;
            obsv.onOpenCertWindowFinish(result);
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getAccountName() {
            return "gp" + uin;
        }

        @Override
        public String getVersion() {
            return "stand-in";
        }

        @Override
        public String getChannelName() {
            return "stand-in";
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            GPPayResult result = new GPPayResult();
            result.mErrCode = paid ? 0 : 1000;
            obsv.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
            lastPlayerInfo = info;
            obsv.onUploadFinish(new GPUploadPlayerInfoResult());
        }

        @Override
        public void exit(final IGPExitObsv obsv) {
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GPExitResult result = new GPExitResult();
                    result.mResultCode = which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
                    obsv.onExitFinish(result);
                }
            };
            new AlertDialog.Builder(context).setMessage("退出游戏？")
                    .setPositiveButton("退出", answer).setNegativeButton("取消", answer).show();
        }

        @Override
        public void logout() {
            uin = null;
            token = null;
        }
    }
}

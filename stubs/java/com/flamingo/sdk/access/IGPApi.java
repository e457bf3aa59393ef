// Stand-in for the GuoPan SDK (sign-in and billing), written from its callers in GuoPanSdk.
package com.flamingo.sdk.access;

import android.content.Context;

public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void login(Context context, IGPUserObsv obsv);

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);

    String getLoginToken();

    String getLoginUin();

    String getAccountName();

    String getVersion();

    String getChannelName();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);

    void logout();
}

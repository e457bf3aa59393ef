// Stand-in for the GuoPan SDK (sign-in and billing), written from its callers in GuoPanSdk.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mItemId;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}

// Stand-in for the GuoPan SDK (sign-in and billing), written from its callers in GuoPanSdk.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mType;
}

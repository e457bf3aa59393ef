/*
 * Immutable record of a validated login, which validateSid builds from the server's data object:
 * server uid, channel uid, access token, nickname, channel and extra key-value pairs.
 */
package com.belrevex.open.fastaccess.channel;

import java.util.Map;

/**
 * The fast-access server's answer to a validated channel session.
 */
public class UserLoginResponse {
    /**
     * Boxed so that it can be null when the server's data has no uid.
     */
    private final Long uid;
    private final String channelUid;
    private final String accessToken;
    private final String nickName;
    private final String channel;
    /**
     * The map passed in is stored as given, not copied, so later changes to it show through the
     * getter.
     */
    private final Map<String, String> extendInfo;

    public UserLoginResponse(Long uid, String channelUid, String accessToken, String nickName,
            String channel, Map<String, String> extendInfo) {
        this.uid = uid;
        this.channelUid = channelUid;
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.channel = channel;
        this.extendInfo = extendInfo;
    }

    public Long getUid() {
        return uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}

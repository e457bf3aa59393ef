/*
 * Receives a real-name check result, a failure, or word that the channel does not support it.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface RealNameAuthCallBack {
    void onSuccess(Boolean isAdult, Integer age, String realName);

    void onFail(String msg);

    void notSupport();
}

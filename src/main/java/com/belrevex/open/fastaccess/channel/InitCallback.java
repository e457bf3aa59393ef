/*
 * Receives the channel's init outcome: success info or a failure message.
 */
package com.belrevex.open.fastaccess.channel;

public interface InitCallback {
    void onInitSuccess(String info);

    void onInitFail(String msg);
}

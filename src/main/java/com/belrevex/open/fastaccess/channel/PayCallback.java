/*
 * Receives one payment's result as a success or a failure string.
 */
package com.belrevex.open.fastaccess.channel;

public interface PayCallback {
    void onSuccess(String param);

    void onFail(String param);
}

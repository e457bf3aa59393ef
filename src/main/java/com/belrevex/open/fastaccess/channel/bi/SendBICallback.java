/*
 * Receives the server's raw answer to one BI record.
 */
package com.belrevex.open.fastaccess.channel.bi;

public interface SendBICallback {
    void onResult(String result);
}

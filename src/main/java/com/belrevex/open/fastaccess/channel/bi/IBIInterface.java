/*
 * Sends one BI metric with JSON data; the answer goes to the callback.
 */
package com.belrevex.open.fastaccess.channel.bi;

public interface IBIInterface {
    void sendBIData(String metric, String jsonStr, SendBICallback callback);
}

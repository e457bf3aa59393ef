/*
 * Receives each text message that the plugin sends back.
 */
package com.lordalia.ysdk.api;

public interface OnPluginMessageCallback {
    void onPluginMessage(String message);
}

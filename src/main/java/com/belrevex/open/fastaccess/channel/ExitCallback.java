/*
 * Receives the result of a channel exit, either standard or custom.
 */
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
    void onExitSuccess(String info);

    void onCustomExit(String info);
}

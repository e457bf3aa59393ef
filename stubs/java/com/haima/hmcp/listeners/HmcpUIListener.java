// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.listeners;

public interface HmcpUIListener {
    /** A status JSON: {"status": int, "data": String}. */
    void HmcpPlayerStatus(String status);

    void onBandwidth(int bandwidth);

    void onVideoLatency(int videoLatency);

    void onTimerUploadNotify(int timerUploadNotify);
}

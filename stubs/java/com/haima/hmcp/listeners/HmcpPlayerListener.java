// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.listeners;

import com.haima.hmcp.beans.Message;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;

public interface HmcpPlayerListener {
    void onError(ErrorType errorType, String message);

    void onSuccess();

    void queueNumberChange(String result);

    void onExitQueue();

    void onInputDevice(int type, int action);

    void onInputMessage(String message);

    void onMessage(Message message);

    void onSceneChanged(String jsonMessage);

    void onNetworkChanged(NetWorkState netState);

    void onPlayStatus(int type, long value, String delay);

    void HmcpPlayerStatusCallback(String info);

    void onPlayerError(String errorType, String message);

    void CloudServiceState(int code);
}

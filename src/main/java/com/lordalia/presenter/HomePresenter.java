/*
 * Connects one stream activity to the YTS SDK, the plugin and CloudAppManager, and passes cloud
 * events back to that activity as a MainContract.View. The constructor casts the activity itself
 * to that view, so an activity that does not implement it fails with ClassCastException at
 * construction. Every outgoing plugin call ends in YTSSDK.sendMsg2Plugin with a Bundle whose keys
 * include "type". getHWStatus sets the cloud app's status listener and close replaces it.
 * analysisEvent is the only writer of the flag that getYtsFunOpen reads.
 */
package com.lordalia.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.chinasoft.cas.manager.CloudAppManager;
import com.lordalia.contract.MainContract;
import com.lordalia.model.HWCloudStatus;
import com.lordalia.pay.virtual.utils.LOG;
import com.lordalia.ysdk.api.LaunchCallback;
import com.lordalia.ysdk.api.YTSSDK;

import org.json.JSONException;
import org.json.JSONObject;

/** The stream screen's presenter (Huawei cloud; base of the Haima one): SDK, plugin, cloud messages. */
public class HomePresenter {
    private static final String TAG = "HomePresenter";
    protected final Activity activity;
    private final MainContract.View view;
    /**
     * Set on the first 4100 message; nothing in this class sets it back, so once true it stays
     * true for the presenter's life.
     */
    private boolean ytsFunOpen;

    public HomePresenter(Activity activity) {
        this.activity = activity;
        this.view = (MainContract.View) activity;
    }

    public void initYSDK() {
        // The callback only logs, so neither a failed launch nor a logout reaches the view.
        YTSSDK.getInstance().launch(activity, new LaunchCallback() {
            @Override
            public void onComplete(boolean success) {
                LOG.i(TAG, "YTSSDK launch: " + success);
            }

            @Override
            public void onLogoutSuccess(Bundle bundle) {
                LOG.i(TAG, "logout");
            }

            @Override
            public void onLogoutFailure(int code, String message) {
                LOG.i(TAG, "logout failed " + code + " " + message);
            }
        });
    }

    public void sendMsg2Plugin(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        sendMsg2Plugin(bundle);
    }

    public void sendMsg2Plugin(Bundle bundle) {
        YTSSDK.getInstance().sendMsg2Plugin(bundle);
    }

    /** The report goes to the plugin, which holds the MQTT link. */
    public void sendMQTTMessage(int type, long fps, int time) {
        // "type" and "time" hold ints and "fps" a long, so the reader must use getLong for fps.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("fps", fps);
        bundle.putInt("time", time);
        sendMsg2Plugin(bundle);
    }

    public void getHWStatus(final HWCloudStatus status) {
        // The listener is installed before startCloudApp, and each code and message is passed
        // unchanged to status.
        CloudAppManager.getInstance().setStatusListener(new CloudAppManager.StatusListener() {
            @Override
            public void onStatus(int code, String msg) {
                status.status(code, msg);
            }
        });
        CloudAppManager.getInstance().startCloudApp();
    }

    /** A cloud message: 4100 turns the play-time function on with the usable time, 4101 hints, 4102 ends. */
    public void analysisEvent(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            // getInt throws JSONException for a missing or non-numeric "code", which lands in the
            // catch; any other code is ignored. Example: {"code":4100,"usableTime":600} sets the
            // flag and shows 600.
            switch (json.getInt("code")) {
                case 4100:
                    // The flag is set before usableTime is read, so a 4100 message without
                    // usableTime still turns it on and then falls to the catch.
                    ytsFunOpen = true;
                    view.showUsableTime(json.getInt("usableTime"));
                    break;
                case 4101:
                    view.timeHint();
                    break;
                case 4102:
                    view.timeoutEnd();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed input is logged with the whole payload and otherwise dropped.
            LOG.i(TAG, "cloud message ignored: " + payload);
        }
    }

    public boolean getYtsFunOpen() {
        return ytsFunOpen;
    }

    public void close() {
        CloudAppManager.getInstance().setStatusListener(null);
    }
}

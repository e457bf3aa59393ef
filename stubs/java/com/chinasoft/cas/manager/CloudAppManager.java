// Stand-in for the Huawei cloud-app streaming SDK (com.chinasoft.cas), written from its callers in
// MainActivity and HomePresenter: no cloud app runs here.
package com.chinasoft.cas.manager;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The manager keeps its one status listener and hands it each status given to
 * {@link #notifyStatus}, the way the cloud connection reports; it keeps, in order, the commands it
 * was given ("start", "resume", "pause", "stop", "destroy"), the input events sent to the cloud
 * and the screen size of the input mapping.
 */
public class CloudAppManager {
    public interface StatusListener {
        void onStatus(int code, String msg);
    }

    private static CloudAppManager instance;
    private StatusListener statusListener;
    private final List<String> commands = new ArrayList<String>();
    private final List<InputEvent> sentEvents = new ArrayList<InputEvent>();
    private int screenWidth;
    private int screenHeight;

    public static synchronized CloudAppManager getInstance() {
        if (instance == null) {
            instance = new CloudAppManager();
        }
        return instance;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /** A status from the cloud, handed to the listener. */
    public void notifyStatus(int code, String msg) {
        if (statusListener != null) {
            statusListener.onStatus(code, msg);
        }
    }

    public void startCloudApp() {
        commands.add("start");
    }

    public void resumeCloudApp() {
        commands.add("resume");
    }

    public void pauseCloudApp() {
        commands.add("pause");
    }

    public void stopCloudApp() {
        commands.add("stop");
    }

    public void destroyCloudApp() {
        commands.add("destroy");
    }

    public List<String> getCommands() {
        return commands;
    }

    public void screenInputFitting(int width, int height, boolean rotate) {
        screenWidth = width;
        screenHeight = height;
    }

    /** @return {width, height} of the input mapping */
    public int[] getScreenSize() {
        return new int[]{screenWidth, screenHeight};
    }

    public void sendKeyEvent2Cloud(KeyEvent event) {
        sentEvents.add(event);
    }

    public void sendTouchEvent2Cloud(MotionEvent event) {
        sentEvents.add(event);
    }

    public void sendMotionEvent2Cloud(MotionEvent event) {
        sentEvents.add(event);
    }

    public List<InputEvent> getSentEvents() {
        return sentEvents;
    }
}

// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.listeners.HmcpUIListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is a plain dark panel that keeps its two listeners and, in order, the commands it was
 * given ("play", "entryQueue", "reconnection", "onResume", "onPause", ...).
 */
public class HmcpVideoView extends FrameLayout {
    private HmcpUIListener uiListener;
    private HmcpPlayerListener playerListener;
    private final List<String> commands = new ArrayList<String>();

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    public void setUIListener(HmcpUIListener listener) {
        uiListener = listener;
    }

    public HmcpUIListener getUIListener() {
        return uiListener;
    }

    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        playerListener = listener;
    }

    public HmcpPlayerListener getHmcpPlayerListener() {
        return playerListener;
    }

    public List<String> getCommands() {
        return commands;
    }

    public void play() {
        commands.add("play");
    }

    public void entryQueue() {
        commands.add("entryQueue");
    }

    public void reconnection() {
        commands.add("reconnection");
    }

    public void onStart() {
        commands.add("onStart");
    }

    public void onRestart(int delayMillis) {
        commands.add("onRestart");
    }

    public void onResume() {
        commands.add("onResume");
    }

    public void onPause() {
        commands.add("onPause");
    }

    public void onStop() {
        commands.add("onStop");
    }

    public void onDestroy() {
        commands.add("onDestroy");
    }
}

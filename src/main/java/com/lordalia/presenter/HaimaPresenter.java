/*
 * Presenter for a Haima video stream. Once it is given the video view, it makes the activity the
 * player listener and starts playback; close detaches that listener before the base close runs.
 */
package com.lordalia.presenter;

import android.app.Activity;

import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.widgets.HmcpVideoView;

/** The Haima stream's presenter: the activity listens to the video view, which plays. */
public class HaimaPresenter extends HomePresenter {
    private HmcpVideoView hmcpVideoView;

    public HaimaPresenter(Activity activity) {
        super(activity);
    }

    public void setHmcpVideoView(HmcpVideoView videoView) {
        hmcpVideoView = videoView;
        // The activity must implement HmcpPlayerListener, or this cast throws.
        videoView.setHmcpPlayerListener((HmcpPlayerListener) activity);
        videoView.play();
    }

    @Override
    public void close() {
        if (hmcpVideoView != null) {
            hmcpVideoView.setHmcpPlayerListener(null);
        }
        super.close();
    }
}

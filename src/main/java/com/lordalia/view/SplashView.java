/*
 * A full-size text panel showing the app name that hides itself after SHOW_MILLIS (3 s) and then
 * calls its TimeOutListener. The timer is posted to the main looper from the constructor, so the 3
 * s count from inflation, not from when the view is shown.
 */
package com.lordalia.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.xy51.yts.stream.R;

/** The stream screen's splash (placeholder art): shown for a few seconds, then it hides itself. */
public class SplashView extends TextView {
    private static final long SHOW_MILLIS = 3000;
    private TimeOutListener timeOutListener;

    public interface TimeOutListener {
        void onFinish();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        setTextColor(Color.WHITE);
        setTextSize(24);
        setGravity(Gravity.CENTER);
        setText(R.string.app_name);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                // A listener set after the timer fires is never called; if none is set, the view
                // just hides.
                if (timeOutListener != null) {
                    timeOutListener.onFinish();
                }
            }
        }, SHOW_MILLIS);
    }

    public void setTimeOutListener(TimeOutListener listener) {
        timeOutListener = listener;
    }
}

/*
 * Shows the app label on a coloured full-screen TextView for two seconds, then starts the CP main
 * activity supplied by YTSSDKImpl and finishes. The delayed runnable runs on a main-thread Handler
 * and is removed in onDestroy, so a splash that closes early does not open the next screen.
 */
package com.lordalia.ysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.lordalia.ysdk.api.YTSSDKImpl;

/** The SDK's splash: a plain placeholder screen for a short time, then {@link #toMainActivity()}. */
public class SplashScreen2Activity extends Activity {
    private static final long SPLASH_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable is kept in a field so that onDestroy can remove this exact instance from the
     * handler.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            toMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(text);
        handler.postDelayed(next, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }

    /** Opens the CP main activity and closes the splash. */
    public void toMainActivity() {
        Intent intent = YTSSDKImpl.getInstance().getCPMainActivity();
        if (intent != null) {
            startActivity(intent);
        }
        // finish runs even when the intent is null (no CP main activity set), so the splash closes
        // without opening a next screen.
        finish();
    }
}

/*
 * Launches the splash activity, follows the intent it starts to MainActivity, and launches
 * GameMainActivity separately. It prints each visible view tree so the first screens can be read
 * from the test output. The game test also captures standard output around
 * MainJniHelper.onBackPressed to check that exactly one callback line is printed.
 */
package com.xy51.yts.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevex.open.fastaccess.channel.impl.xiaoy.SplashActivity;
import com.belrevex.sango2.GameMainActivity;
import com.belrevex.sango2.MainJniHelper;
import com.lordalia.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts each program as a user would and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void streamPlayer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash);
        // Within 5 seconds of fake time, the splash must have started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the splash's own intent keeps any extras it set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print("MainActivity", main);
        View loading = main.findViewById(R.id.cloud_loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.getAnimation() != null && !loading.getAnimation().hasEnded());
    }

    @Test
    public void game() {
        GameMainActivity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        print("GameMainActivity", game);
        // Output is redirected only around the back press, so the screen dump printed before is
        // not captured.
        PrintStream out = System.out;
        ByteArrayOutputStream lines = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lines, true));
        try {
            MainJniHelper.onBackPressed();
            for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        } finally {
            // Restored in finally so a failure while idling cannot leave System.out pointing at
            // the buffer.
            System.setOut(out);
        }
        System.out.println("native stand-in: " + lines.toString().trim());
        // After trimming, the whole capture must be exactly one line.
        assertEquals("MainJniHelper.onBackPressedNative()", lines.toString().trim());
    }

    private static void print(String name, Activity activity) {
        System.out.println("== " + name + " screen");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the application's own package in Android's resource id
        // layout, are looked up by name. Framework and generated ids print no name.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String anim = v.getAnimation() != null ? " (animating)" : "";
        // Prints one line per view, indented two spaces per depth, for example "  FrameLayout
        // #cloud_loading_view (animating)", with quoted text added for TextViews.
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + anim);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}

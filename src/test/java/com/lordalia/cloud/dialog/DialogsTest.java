/*
 * Builds the two cloud dialogs on a plain Activity. The tests check that LoadDialog's animation
 * runs only while the dialog is shown, and that GameFullDialog shows the data's message or falls
 * back to a fixed default when it is empty.
 */
package com.lordalia.cloud.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordalia.model.GameFullData;
import com.xy51.yts.stream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit creates a new instance per test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadDialogAnimatesWhileShown() {
        LoadDialog dialog = new LoadDialog(activity);
        View loading = dialog.findViewById(R.id.loading_anim);
        dialog.show();
        // Idling runs the work posted by show() before the view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.getAnimation() != null && !loading.getAnimation().hasEnded());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismiss, the view must be hidden and its animation cleared, not just stopped.
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(loading.getAnimation());
    }

    @Test
    public void gameFullDialogShowsMessageOrDefault() {
        GameFullDialog dialog = new GameFullDialog(activity);
        TextView text = dialog.findViewById(R.id.tv_game_full_msg);
        GameFullData data = new GameFullData();
        data.setMessage("3号服已满");
        dialog.setGameFullData(data);
        assertEquals("3号服已满", text.getText().toString());
        // The same data object, reused with an empty message, must switch the text to the default.
        data.setMessage("");
        dialog.setGameFullData(data);
        assertEquals("游戏爆满，请稍后再来", text.getText().toString());
    }
}

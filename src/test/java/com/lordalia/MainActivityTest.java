/*
 * Starts MainActivity with an "sdkType" preference that picks its streaming backend, then drives
 * the listeners the activity registers and checks visibility, label texts and the bundles it
 * broadcasts on YTSSDK.ACTION_TO_PLUGIN. "hmy" and an empty type both lead to the HmcpVideoView,
 * while "hwy" puts a VideoSurface from CloudAppManager on screen. sent() reads and clears the
 * recorded broadcasts, so each check sees only bundles sent since the previous call; tests call it
 * once right after startup to discard launch traffic. Commands issued to the video view or cloud
 * manager are read back as lists whose last entry is the latest call. Delayed behaviour such as
 * splash and hints is advanced with idle(seconds).
 */
package com.lordalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinasoft.cas.manager.CloudAppManager;
import com.chinasoft.cas.ui.VideoSurface;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.Message;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;
import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.listeners.HmcpUIListener;
import com.haima.hmcp.widgets.HmcpVideoView;
import com.lordalia.ysdk.api.YTSSDK;
import com.xy51.yts.stream.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application, whose shadow records every sendBroadcast that sent() later
     * inspects.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> start(String sdkType, boolean showSplash) {
        // commit() writes synchronously, so the preference is in place before the activity's
        // onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sdkType", sdkType).commit();
        Intent intent = new Intent(app, MainActivity.class).putExtra("showSplash", showSplash);
        // setup() takes the activity through create, start and resume to visible, so listeners and
        // start commands are already issued on return.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The bundles broadcast to the plugin since the last call. */
    private List<Bundle> sent() {
        List<Bundle> out = new ArrayList<Bundle>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (YTSSDK.ACTION_TO_PLUGIN.equals(i.getAction())) out.add(i.getExtras());
        }
        // Clearing makes every call return only bundles broadcast since the previous one.
        shadowOf(app).clearBroadcastIntents();
        return out;
    }

    private List<Integer> types() {
        List<Integer> out = new ArrayList<Integer>();
        // Goes through sent(), so it also clears the recorded broadcasts.
        for (Bundle b : sent()) out.add(b.getInt("type"));
        return out;
    }

    private static boolean logged(String tag, String msg) {
        // Matches the whole message exactly, not a substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.equals(msg)) return true;
        return false;
    }

    private static String last(List<String> list) {
        // Throws IndexOutOfBoundsException on an empty list, which fails the test.
        return list.get(list.size() - 1);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void idle(int s) {
        // Advances the fake clock by s seconds and runs posts that fall due. idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void haimaStreamStarts() {
        MainActivity main = start("hmy", true).get();
        View loader = main.findViewById(R.id.cloud_loading_view);
        assertEquals(View.VISIBLE, loader.getVisibility());
        HmcpVideoView video = main.getHmcpVideo();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertSame(main, video.getUIListener());
        assertSame(main, video.getHmcpPlayerListener());
        // Starting the stream must have issued play to the view.
        assertTrue(video.getCommands().contains("play"));
        // The resolution label must show the name of the entry whose defaultChoice is "1".
        for (ResolutionInfo info : HmcpManager.getInstance().getResolutionDatas()) {
            if ("1".equals(info.defaultChoice)) assertEquals(info.name, text(main, R.id.tv_resolution));
        }
        View splash = main.findViewById(R.id.cloud_splash_view);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The splash hides after 3 seconds; started with showSplash false, it is gone from the
        // first frame.
        idle(3);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.GONE, start("hmy", false).get().findViewById(R.id.cloud_splash_view).getVisibility());
    }

    private static String status(int status, String data) throws Exception {
        // For example, status(13, "{\"message\":\"q 5\"}") yields
        // {"status":13,"data":"{\"message\":\"q 5\"}"}; data stays a string and is escaped inside
        // the JSON.
        return new JSONObject().put("status", status).put("data", data).toString();
    }

    @Test
    public void haimaStatusesGoToThePluginAndActAsDoCallBackSays() throws Exception {
        MainActivity main = start("", false).get();
        HmcpUIListener ui = main.getHmcpVideo().getUIListener();
        View loader = main.findViewById(R.id.cloud_loading_view);
        sent();
        // Each row holds a status code followed by the types of the bundles expected after the
        // first one. For example, {13, 4129} means a status bundle then one 4129 bundle, and {6}
        // means the status bundle alone.
        int[][] cases = {{7, 4128}, {15, 4102}, {22, 4130}, {23, 4130}, {29, 4130}, {2, 4131}, {102, 4131},
                {6}, {27}, {1}, {13, 4129}, {20}};
        // Matched by index to cases: E29 goes with status 29, the queue message with 13, and the
        // resolution switch with 20.
        String[] data = {"", "", "", "", "{\"errorCode\":\"E29\"}", "", "", "", "", "", "{\"message\":\"q 5\"}",
                "{\"switchResolution\":true,\"defaultChoiceId\":\"2\"}"};
        for (int c = 0; c < cases.length; c++) {
            // Making the loader visible before every case lets each status show separately whether
            // it hides the loader.
            loader.setVisibility(View.VISIBLE);
            ui.HmcpPlayerStatus(status(cases[c][0], data[c]));
            List<Bundle> out = sent();
            // Every status is forwarded first as a type 12288 bundle that echoes the status, the
            // raw data and the empty sdkType.
            assertEquals(12288, out.get(0).getInt("type"));
            assertEquals(cases[c][0], out.get(0).getInt("status"));
            assertEquals(data[c], out.get(0).getString("data"));
            assertEquals("", out.get(0).getString("sdkType"));
            List<Integer> rest = new ArrayList<Integer>();
            for (Bundle b : out.subList(1, out.size())) rest.add(b.getInt("type"));
            List<Integer> want = new ArrayList<Integer>();
            for (int i = 1; i < cases[c].length; i++) want.add(cases[c][i]);
            assertEquals(want, rest);
            if (cases[c][0] == 13) assertEquals("q 5", out.get(1).getString("queueInfo"));
            // Only these five statuses hide the loader; all others in the table leave it visible.
            boolean stops = Arrays.asList(7, 13, 29, 2, 102).contains(cases[c][0]);
            assertEquals(stops ? View.GONE : View.VISIBLE, loader.getVisibility());
            if (cases[c][0] == 7) assertEquals("entryQueue", last(main.getHmcpVideo().getCommands()));
            if (cases[c][0] == 1) assertEquals("play", last(main.getHmcpVideo().getCommands()));
        }
        // Statuses 22, 23, 6 and 27 log their own code; 29 logs the errorCode from its data
        // instead.
        for (String event : new String[]{"22", "23", "E29", "6", "27"}) {
            assertTrue(event, logged("UMEvent", "play_stream_error: " + event));
        }
        // The label must match the resolution picked by the last case's defaultChoiceId "2".
        assertEquals("流畅", text(main, R.id.tv_resolution));
    }

    @Test
    public void haimaPlayerCallbacks() throws Exception {
        ActivityController<MainActivity> controller = start("", false);
        MainActivity main = controller.get();
        HmcpVideoView video = main.getHmcpVideo();
        HmcpPlayerListener player = video.getHmcpPlayerListener();
        HmcpUIListener ui = video.getUIListener();
        sent();
        player.HmcpPlayerStatusCallback("{\"status\":1}");
        assertEquals("play", last(video.getCommands()));
        player.onSceneChanged("{\"sceneId\":\"firstFrameArrival\"}");
        // The first-frame bundle is sent from a main-looper post, so nothing arrives until the
        // looper runs.
        idle(0);
        assertEquals(Arrays.asList(4131), types());
        // extraInfo is JSON nested inside a string; a result of 1 is expected to set the label to
        // 1080p.
        player.onSceneChanged("{\"sceneId\":\"cred\",\"extraInfo\":\"{\\\"result\\\":1}\"}");
        assertEquals("1080p", text(main, R.id.tv_resolution));
        // An ordinary scene change logs nothing; only gameRestart logs game_restart.
        player.onSceneChanged("{\"sceneId\":\"game\"}");
        assertFalse(logged("UMEvent", "game_restart"));
        player.onSceneChanged("{\"sceneId\":\"gameRestart\"}");
        assertTrue(logged("UMEvent", "game_restart"));
        // A connect failure hides the loader and sends one 4130 bundle.
        player.onError(ErrorType.CONNECT_FAILED, "refused");
        assertEquals(View.GONE, main.findViewById(R.id.cloud_loading_view).getVisibility());
        assertEquals(Arrays.asList(4130), types());
        player.onSuccess();
        assertEquals(View.GONE, main.findViewById(R.id.cid).getVisibility());
        // onBandwidth writes "100KB/s" with no space, while onPlayStatus later writes the same
        // label with a space, so the two paths format differently.
        ui.onBandwidth(100);
        assertEquals("100KB/s", text(main, R.id.tv_bandwidth));
        ui.onVideoLatency(30);
        assertEquals("30/ms", text(main, R.id.tv_net_delay));
        // Status type 1 updates the fps label and type 0 the bandwidth label. The expected texts
        // come from the activity's conversion of the raw values, not from the values themselves.
        player.onPlayStatus(1, 304, "");
        assertEquals("60 fps", text(main, R.id.tv_fps));
        player.onPlayStatus(0, 512000, "");
        assertEquals("100 KB/s", text(main, R.id.tv_bandwidth));
        // The timer report is type 4099, carrying the last shown fps (60) and the time passed in.
        ui.onTimerUploadNotify(10);
        Bundle report = sent().get(0);
        assertEquals(4099, report.getInt("type"));
        assertEquals(60, report.getLong("fps"));
        assertEquals(10, report.getInt("time"));
        // The queue text is the queue_num string resource filled with the num field.
        player.queueNumberChange("{\"msg\":\"wait\",\"num\":3}");
        Bundle queue = sent().get(0);
        assertEquals(4129, queue.getInt("type"));
        assertEquals(main.getString(R.string.queue_num, "3"), queue.getString("queueInfo"));
        player.onNetworkChanged(NetWorkState.WIFI);
        assertEquals("reconnection", last(video.getCommands()));
        // Activity pause and resume are forwarded to the video view as onPause and onResume.
        controller.pause();
        assertEquals("onPause", last(video.getCommands()));
        controller.resume();
        assertEquals("onResume", last(video.getCommands()));
        // Leaving the queue finishes the activity.
        player.onExitQueue();
        assertTrue(main.isFinishing());
    }

    @Test
    public void huaweiStreamStartsAndHandlesStatusesAndInput() {
        ActivityController<MainActivity> controller = start("hwy", false);
        MainActivity main = controller.get();
        CloudAppManager cloud = CloudAppManager.getInstance();
        FrameLayout hw = main.findViewById(R.id.hw_game_view);
        assertEquals(View.VISIBLE, hw.getVisibility());
        // The "hwy" backend puts exactly one VideoSurface in hw_game_view. Laying it out at
        // 1920x1080 is what sets the manager's screen size.
        assertEquals(1, hw.getChildCount());
        assertTrue(hw.getChildAt(0) instanceof VideoSurface);
        hw.getChildAt(0).layout(0, 0, 1920, 1080);
        assertEquals("[1920, 1080]", Arrays.toString(cloud.getScreenSize()));
        List<String> commands = cloud.getCommands();
        // Start then resume must be the last two manager commands after setup.
        assertEquals(Arrays.asList("start", "resume"), commands.subList(commands.size() - 2, commands.size()));
        sent();
        View loader = main.findViewById(R.id.cloud_loading_view);
        // Status 770 neither hides the loader nor sends anything. 769 hides it, sends one 4130
        // bundle and logs its errorCode. 3073 sends another 4130 bundle.
        cloud.notifyStatus(770, "");
        idle(0);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertTrue(types().isEmpty());
        cloud.notifyStatus(769, "{\"errorCode\":\"E769\"}");
        idle(0);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(Arrays.asList(4130), types());
        assertTrue(logged("UMEvent", "play_stream_error: E769"));
        cloud.notifyStatus(3073, "");
        idle(0);
        assertEquals(Arrays.asList(4130), types());

        // Key, touch and hover events on the activity must all reach the cloud manager.
        long now = SystemClock.uptimeMillis();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent motion = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0);
        main.dispatchKeyEvent(key);
        main.onTouchEvent(touch);
        main.dispatchGenericMotionEvent(motion);
        assertTrue(cloud.getSentEvents().containsAll(Arrays.asList(key, touch, motion)));
        // Pause and resume are forwarded as pause and resume commands on the same list.
        controller.pause();
        assertEquals("pause", last(commands));
        controller.resume();
        assertEquals("resume", last(commands));
    }

    private static Message cloudMessage(String payload) {
        // Only payload is set, since onMessage reads the code from it.
        Message message = new Message();
        message.payload = payload;
        return message;
    }

    @Test
    public void playTimeMessages() {
        MainActivity main = start("", false).get();
        HmcpVideoView video = main.getHmcpVideo();
        HmcpPlayerListener player = video.getHmcpPlayerListener();
        sent();
        // The first 4102 is only forwarded. The final one, after 4100 and 4101, also issues
        // onDestroy to the view.
        player.onMessage(cloudMessage("{\"code\":4102}"));
        assertEquals(Arrays.asList(4102), types());
        assertFalse(video.getCommands().contains("onDestroy"));
        // usableTime fills the play_time_hint text; the hint is gone once 3 seconds have passed.
        player.onMessage(cloudMessage("{\"code\":4100,\"usableTime\":30}"));
        View hint = main.findViewById(R.id.rl_play_time_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.play_time_hint, "30"), text(main, R.id.tv_play_time));
        idle(3);
        assertEquals(View.GONE, hint.getVisibility());
        player.onMessage(cloudMessage("{\"code\":4101}"));
        assertEquals(Arrays.asList(4101), types());
        player.onMessage(cloudMessage("{\"code\":4102}"));
        assertEquals(Arrays.asList(4102), types());
        assertEquals("onDestroy", last(video.getCommands()));
    }

    @Test
    public void pluginMessagesReachTheCallback() {
        start("", false);
        // A well-formed message and non-JSON text must both be logged verbatim after a leading
        // space. idle(0) delivers the broadcasts.
        app.sendBroadcast(new Intent(YTSSDK.ACTION_FROM_PLUGIN).putExtra(YTSSDK.EXTRA_MESSAGE, "{\"code\":1,\"action\":2}"));
        app.sendBroadcast(new Intent(YTSSDK.ACTION_FROM_PLUGIN).putExtra(YTSSDK.EXTRA_MESSAGE, "not json"));
        idle(0);
        assertTrue(logged(MainActivity.TAG, " onPluginMessage = {\"code\":1,\"action\":2}"));
        assertTrue(logged(MainActivity.TAG, " onPluginMessage = not json"));
    }

    @Test
    public void onlyVolumeKeysReachTheSystem() {
        MainActivity main = start("", false).get();
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        KeyEvent vol = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Non-volume keys are consumed on both down and up. The || being false means volume keys
        // return false from both, leaving them to the system.
        assertTrue(main.onKeyDown(a.getKeyCode(), a) && main.onKeyUp(a.getKeyCode(), a));
        assertFalse(main.onKeyDown(vol.getKeyCode(), vol) || main.onKeyUp(vol.getKeyCode(), vol));
    }
}

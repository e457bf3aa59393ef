/*
 * Drives MainJniHelper's static calls against a Robolectric GameMainActivity and checks the
 * effects: files, started intents, permission requests, a web view, and calls back to native code.
 * Those calls are checked as printed lines; setUp redirects stdout so each line starts with the
 * printing thread's name, so the GL prefix checks both the method and that it ran on the thread
 * named GLThread. run() drains every looper and then returns and clears the captured text, so each
 * check sees only output since the previous run().
 */
package com.belrevex.sango2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belrevex.engine.HLHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Issue 4: MainJniHelper's device jobs, read from the native stand-in's lines prefixed with their thread. */
@RunWith(RobolectricTestRunner.class)
public class MainJniHelperTest {
    /**
     * Start of a line printed on GLThread by a MainJniHelper method, for example "GLThread:
     * MainJniHelper.onBackPressedNative()".
     */
    private static final String GL = "GLThread: MainJniHelper.";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so that tearDown can restore the real stdout after each test.
     */
    private final PrintStream stdout = System.out;
    private GameMainActivity activity;

    @Before
    public void setUp() {
        // Autoflush is on; only println(String) is overridden, so other print calls are captured
        // without the thread prefix.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                super.println(Thread.currentThread().getName() + ": " + line);
            }
        });
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private String run() {
        // Two passes, so a task that one looper posts to another during the first pass still runs.
        for (int i = 0; i < 2; i++) {
            shadowOf(getMainLooper()).idle();
            for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        }
        // trim removes the final newline, so one line compares equal to its expected string and no
        // output gives "".
        String lines = out.toString().trim();
        out.reset();
        return lines;
    }

    @Test
    public void dbFileAndDevice() {
        assertEquals("2.9.20", MainJniHelper.getDBVersion());
        String dir = HLHelper.getWritablePath();
        MainJniHelper.copyDBFile("xysdk_config.properties");
        assertTrue(new File(dir + "xysdk_config.properties").length() > 0);
        // File.length is 0 for a missing file too, so this passes whether copyDBFile writes
        // nothing or an empty file.
        MainJniHelper.copyDBFile("missing.db");
        assertEquals(0, new File(dir + "missing.db").length());
        // The || makes the check fail if either the name or the version is empty.
        assertFalse(MainJniHelper.getDiviceName().isEmpty() || MainJniHelper.getDiviceVersion().isEmpty());
    }

    @Test
    public void clipboardReadFromGLThread() throws Exception {
        MainJniHelper.setClipboardText("copied");
        // Lets the posted clipboard write finish before the read.
        run();
        final String[] text = new String[1];
        activity.runOnGLThread(new Runnable() {
            public void run() {
                // The Looper check counts the read only off the main thread; if the job ran on
                // main, text stays null and the assertion fails.
                if (Looper.myLooper() != getMainLooper()) text[0] = MainJniHelper.getClipboardText();
            }
        });
        // Polls up to 500 × 10 ms = 5 s, idling the main looper each time so any work the GL
        // thread posts there can run.
        for (int i = 0; i < 500 && text[0] == null; i++, Thread.sleep(10)) shadowOf(getMainLooper()).idle();
        assertEquals("copied", text[0]);
    }

    @Test
    public void pickFromLibraryAndCameraWithCrop() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Puts three bytes behind the content URI, so the copied file is checked by length 3.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // false means no crop, so the pick result goes straight to the copy.
        MainJniHelper.pickImageFromLibrary(false);
        run();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult removes the request it returns, so each call yields the
        // next one.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        String path = HLHelper.getWritablePath() + "picked_image.jpg";
        // Gallery and camera both report picked_image.jpg under the writable path.
        String picked = GL + "imagePickerDidFinishPickingNative(" + path + ")";
        assertEquals(picked, run());
        assertEquals(3, new File(path).length());

        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.A");
        shadowOf(pm).addActivityIfNotPresent(camera);
        IntentFilter captureFilter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        IntentFilter cropFilter = new IntentFilter("com.android.camera.action.CROP", "image/*");
        // One fake component handles both capture and crop. CATEGORY_DEFAULT is added because an
        // implicit startActivity matches only filters that carry it.
        for (IntentFilter f : new IntentFilter[] {captureFilter, cropFilter}) {
            f.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addIntentFilterForActivity(camera, f);
        }
        // true means crop, so the capture result leads to a crop request on the same URI.
        MainJniHelper.pickImageFromCamera(true);
        run();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(uri, crop.getData());
        // Deleting first proves that the file checked below comes from the crop result's "data"
        // bitmap and not from the earlier pick.
        new File(path).delete();
        // The encoded size of the bitmap is not fixed, so only length > 0 is checked below.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped);
        assertEquals(picked, run());
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void pickerCancelAndNoCamera() {
        MainJniHelper.pickImageFromLibrary(true);
        run();
        ShadowActivity shadow = shadowOf(activity);
        // RESULT_CANCELED with null data must yield the cancel callback and nothing else.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(GL + "imagePickerDidCancelNative()", run());

        for (boolean feature : new boolean[] {false, true}) { // no camera, then a camera but no camera app
            shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, feature);
            // Both cases give cameraUnusableNative, and the check after the loop shows that no
            // activity was started.
            MainJniHelper.pickImageFromCamera(false);
            assertEquals(GL + "cameraUnusableNative()", run());
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void locationAskedThenAddressOrFail() {
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        MainJniHelper.requestLocation();
        // Without the permission, the call only asks for it, and no native line is printed yet.
        assertEquals("", run());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(fine, asked.requestedPermissions[0]);
        shadowOf(activity.getApplication()).denyPermissions(fine);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Calling onRequestPermissionsResult directly stands for the system's reply to the
        // recorded request code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals(GL + "onLocationFailNative()", run());

        shadowOf(activity.getApplication()).grantPermissions(fine);
        String gps = LocationManager.GPS_PROVIDER;
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(gps, true);
        shadowOf(manager).setLastKnownLocation(gps, new Location(gps));
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "1 Main St");
        // With GPS enabled, a last known fix and a geocoder that returns one address, the callback
        // carries that address's first line.
        shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(address));
        // The second entry is DENIED and the address still arrives, so fine location alone is
        // enough.
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(GL + "onLocationUpdateNative(1 Main St)", run());
        MainJniHelper.requestLocation(); // held now: no second request
        assertEquals(GL + "onLocationUpdateNative(1 Main St)", run());
        // The last request is still the first one, so the second requestLocation asked for
        // nothing.
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void webViewScriptAndBack() {
        String url = "https://example.org/notice";
        // The second argument is script that runs once the page finishes, not when it opens, as
        // the two checks below show.
        MainJniHelper.openURLInWebView(url, "show()");
        run();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The web view sits inside a FrameLayout added as the first child of the activity's
        // content view.
        WebView web = (WebView) ((FrameLayout) content.getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("show()", shadowOf(web).getLastEvaluatedJavascript());

        // The first Back removes the web view without calling native code; only a second Back,
        // with no web view left, calls onBackPressedNative.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(web.getParent());
        assertEquals("", run());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(GL + "onBackPressedNative()", run());
    }

    @Test
    public void jsBridgeToNativeOnGLThread() {
        MainJniHelper.tvBridgeCallToJs("{\"cmd\":\"pause\"}");
        // The JSON reaches the native method unchanged, on GLThread.
        assertEquals(GL + "tvBridgeCallToJsNatvie({\"cmd\":\"pause\"})", run());
    }

    @Test
    public void micPermission() {
        String mic = Manifest.permission.RECORD_AUDIO;
        shadowOf(activity.getApplication()).grantPermissions(mic);
        assertTrue(MainJniHelper.checkMicPermission());
        shadowOf(activity.getApplication()).denyPermissions(mic);
        assertFalse(MainJniHelper.checkMicPermission());
        // A denied check also leaves RECORD_AUDIO as the last permission requested.
        assertEquals(mic, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}

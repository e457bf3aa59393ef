/*
 * Drives the NewAccessSDKJniHelper and MainJniHelper entry points under Robolectric and checks the
 * callback lines they print, which setUp redirects from standard output into a buffer. Each test
 * calls an entry point and then run(), which drains every looper and returns and clears the
 * captured text, so each assertion sees only the output of its own step. XYSDK's params and
 * GPApiFactory's paid and certified switches are static state shared across tests. tearDown resets
 * those switches, and the test that removes appId puts it back itself. login() pulls the channel
 * uid out of the success line with a regex so later steps can compare sessions.
 */
package com.belrevex.sango2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.lordalia.pay.realize.GuoPanSdk;
import com.lordalia.pay.virtual.SDKParams;
import com.lordalia.pay.virtual.XYSDK;
import com.lordalia.ysdk.api.YTSSDK;
import com.lordalia.ysdk.model.GameAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 5: the engine's calls through FastSdk and the xiaoy channel, read from the native stand-in's lines. */
@RunWith(RobolectricTestRunner.class)
public class NewAccessSDKJniHelperTest {
    /**
     * Collects everything printed during a test; run() empties it after each read, so it only ever
     * holds output not yet returned.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so tearDown can put it back; without that, later test classes
     * would keep printing into this buffer.
     */
    private final PrintStream stdout = System.out;
    private GameMainActivity activity;

    @Before
    public void setUp() {
        // Autoflush is on so each println reaches the buffer before run() reads it.
        System.setOut(new PrintStream(out, true));
        // A live GameMainActivity is needed by the helper calls, and exitDialogCancelOnlyCloses
        // checks that this same instance is not finishing.
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // Both switches are static, so a test that flips them would change the next test's results
        // unless they are restored here.
        GPApiFactory.setPaid(false);
        GPApiFactory.setCertified(true);
    }

    private String run() {
        // Three rounds, because a callback that one looper posts to another looper that was
        // already idled in this round only runs in a later round.
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idle();
            for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        }
        String lines = out.toString();
        // Clearing here means the next run() returns only lines printed after this point.
        out.reset();
        return lines;
    }

    private String init() {
        NewAccessSDKJniHelper.JavaInitSDK();
        return run();
    }

    /** Logs in through the engine's call and returns the channel uid the game got. */
    private String login() {
        NewAccessSDKJniHelper.login("");
        String lines = run();
        // Group 1 must be "20481-" plus digits, followed by a 36-character hex-and-dash token. The
        // backreference \1 forces the fourth field to repeat that uid, and the channel name, the 1
        // and the extra JSON must match exactly.
        Matcher m = Pattern.compile("NewAccessSDKJniHelper.onLoginSucceededNative\\(\\d+, (20481-\\d+), [-0-9a-f]{36}, "
                + "\\1, xiaoy, 1, \\{\"xiaoYChannel\":\"xiaoy\",\"version\":\"v1.0\"\\}\\)").matcher(lines);
        assertTrue(lines, m.find());
        return m.group(1);
    }

    @Test
    public void initRealNameAndJsBridge() {
        // The first init succeeds. Removing appId from the singleton's params then makes a second
        // init report failure.
        assertTrue(init().contains("NewAccessSDKJniHelper.onInitSuccessNative(小Y初始化成功)"));
        SDKParams params = XYSDK.getInstance().getSDKParams();
        String appId = (String) params.remove("appId");
        assertTrue(init().contains("NewAccessSDKJniHelper.onInitFailNative(小Y初始化失败)"));
        // appId is put back because XYSDK's params outlive this test through the singleton.
        params.setProperty("appId", appId);

        // On this channel, real-name auth reports "not supported", account management reports
        // absent, and accountManage() prints nothing at all, hence the empty string.
        MainJniHelper.getRealNameAuth();
        assertTrue(run().contains("MainJniHelper.onGetRealNameNotSupportNative()"));
        assertFalse(NewAccessSDKJniHelper.hasAccountManage());
        NewAccessSDKJniHelper.accountManage();
        assertEquals("", run());

        // JS bridge round trip. JSON from the page leaves as an ACTION_TO_PLUGIN broadcast with a
        // "json" extra, and an ACTION_FROM_PLUGIN broadcast's EXTRA_MESSAGE comes back through
        // tvBridgeCallToJsNatvie.
        Application app = RuntimeEnvironment.getApplication();
        MainJniHelper.tvBridgeCallFromJs("{\"scene\":\"battle\"}");
        run();
        // get(0) relies on this being the first broadcast the application recorded in this test.
        Intent toPlugin = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(YTSSDK.ACTION_TO_PLUGIN, toPlugin.getAction());
        assertEquals("{\"scene\":\"battle\"}", toPlugin.getStringExtra("json"));
        app.sendBroadcast(new Intent(YTSSDK.ACTION_FROM_PLUGIN).putExtra(YTSSDK.EXTRA_MESSAGE, "{\"a\":1}"));
        assertTrue(run().contains("MainJniHelper.tvBridgeCallToJsNatvie({\"a\":1})"));
    }

    @Test
    public void loginRefusedSessionAndLogout() {
        init();
        // Login is expected to succeed even with certification switched off.
        GPApiFactory.setCertified(false);
        String account = login();

        // Feeds the channel listener a result code of 4 with an empty accessToken, which the
        // helper answers with a failure of -1 and "session refused".
        XYSDK.getInstance().getListener().onLoginResult(4, "{\"account\":\"u1\",\"accessToken\":\"\"}");
        assertTrue(run().contains("NewAccessSDKJniHelper.onLoginFailedNative(-1, belrevex, session refused)"));

        NewAccessSDKJniHelper.logout();
        // With a limit of -1, split keeps trailing empty pieces, so the piece count minus one
        // equals the match count even when the output ends with a match. A single logout() must
        // yield exactly two logout callbacks.
        assertEquals(2, run().split("NewAccessSDKJniHelper.onLogoutNative\\(\\)", -1).length - 1);
        // A new login after logout must hand the game a different uid.
        assertNotEquals(account, login());
    }

    @Test
    public void loginBeforeChannelInitFinished() {
        // With GuoPanSdk.instance cleared and no run() after init, login is issued before channel
        // init has finished. login() must still find a success line once the loopers are drained.
        GuoPanSdk.instance = null;
        NewAccessSDKJniHelper.JavaInitSDK();
        login();
    }

    @Test
    public void payUnpaidThenPaid() {
        init();
        // The first order fails because GPApiFactory starts unpaid; after setPaid(true), the same
        // product, amount and callback id succeed.
        NewAccessSDKJniHelper.pay("gems", 600, "cb-1");
        assertTrue(run().contains("NewAccessSDKJniHelper.onPayFailNative(guopansdk pay fail)"));
        GPApiFactory.setPaid(true);
        NewAccessSDKJniHelper.pay("gems", 600, "cb-1");
        assertTrue(run().contains("NewAccessSDKJniHelper.onPaySuccessNative()"));
    }

    @Test
    public void exitDialogCancelOnlyCloses() {
        init();
        NewAccessSDKJniHelper.exit();
        run();
        // exit() shows an AlertDialog. Pressing its negative button must only dismiss it and leave
        // the activity running.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void userExtDataRoleAndBI() {
        init();
        // The zone and role fields are mapped into GPApiFactory's player info: the role id becomes
        // mPlayerId, the zone name becomes mServerName, and the type is expected to be 100.
        Map<String, String> data = new HashMap<String, String>();
        data.put("ZONE_ID", "s7");
        data.put("ZONE_NAME", "Seven");
        data.put("ROLE_ID", "r42");
        data.put("ROLE_NAME", "Hero");
        NewAccessSDKJniHelper.setUserExtData(data);
        run();
        assertEquals("r42", GPApiFactory.lastPlayerInfo().mPlayerId);
        assertEquals("Seven", GPApiFactory.lastPlayerInfo().mServerName);
        assertEquals(100, GPApiFactory.lastPlayerInfo().mType);

        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this application's own receivers. A createResult
        // GameAccount replaces the player info, with the type expected to be 102.
        app.sendBroadcast(new Intent(YTSSDK.ACTION_ROLE).setPackage(app.getPackageName())
                .putExtra("createResult", new GameAccount("r43", "New", "s7", "Seven")));
        run();
        assertEquals("r43", GPApiFactory.lastPlayerInfo().mPlayerId);
        assertEquals(102, GPApiFactory.lastPlayerInfo().mType);

        NewAccessSDKJniHelper.sendBIData("level_up", "{\"level\":3}");
        run();
        // The BI result is logged under the helper's tag. The first entry must hold code 0 and
        // echo the metric name.
        assertTrue(ShadowLog.getLogsForTag("NewAccessSDKJniHelper").get(0).msg
                .matches("sendBIData callback \\{\"code\":0,.*\"metric\":\"level_up\".*"));
    }
}

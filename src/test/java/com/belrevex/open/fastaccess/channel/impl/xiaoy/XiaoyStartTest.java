/*
 * Boots the app under Robolectric and checks start-up through XIAOYApplication and SplashActivity.
 * The first test reads the "FastSdk" log lines to confirm the lifecycle steps reached
 * AccessChannelApplication, and that YTSSDKImpl then knows the CP main activity. The second test
 * edits the manifest meta-data "belreVexStartActivity" and checks which intent the splash starts
 * after its delay.
 */
package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.lordalia.ysdk.api.YTSSDKImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XiaoyStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartReachesChannelAndSetsCPMainActivity() {
        assertTrue(app instanceof XIAOYApplication);
        // Robolectric has already run attachBaseContext and onCreate on the application; this call
        // adds the third logged step.
        app.onConfigurationChanged(new Configuration());
        List<String> steps = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FastSdk")) steps.add(item.msg);
        // containsAll ignores order and extra lines, and the message prints every step if the
        // check fails.
        assertTrue(steps.toString(), steps.containsAll(Arrays.asList("attachBaseContext AccessChannelApplication",
                "onApplicationCreate AccessChannelApplication", "onConfigurationChanged AccessChannelApplication")));
        Intent cp = YTSSDKImpl.getInstance().getCPMainActivity();
        assertEquals(app.getPackageName(), cp.getComponent().getPackageName());
        assertEquals("com.belrevex.sango2.GameMainActivity", cp.getComponent().getClassName());
    }

    @Test
    public void launchFallsBackInTheCodesOrder() {
        setStartActivity("$[LAUNCHERActivityName]");
        // With this literal value the next intent is the action <package>.xiaoy.MAIN, for example
        // com.foo.xiaoy.MAIN for package com.foo.
        assertEquals(app.getPackageName() + ".xiaoy.MAIN", splashThenNext().getAction());
        // An unknown class, and no activity for the ".xiaoy.MAIN" action: the CP main activity.
        setStartActivity("com.example.Missing");
        // checkActivities(true) makes starting an intent that resolves to nothing fail, as on a
        // device; without it, Robolectric would record the action intent as started.
        shadowOf(app).checkActivities(true);
        assertEquals("com.belrevex.sango2.GameMainActivity", splashThenNext().getComponent().getClassName());
    }

    private void setStartActivity(String name) {
        // Edits the package info that the shadow PackageManager returns, so the app reads this
        // value as manifest meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("belreVexStartActivity", name);
    }

    private Intent splashThenNext() {
        // setup() runs create, start and resume, and nothing is started yet because the hand-off
        // waits on a main-looper delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Moving the paused main looper forward 3 s runs the delayed hand-off and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}

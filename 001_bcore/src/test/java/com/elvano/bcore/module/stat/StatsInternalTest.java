/*
 * Checks StatsInternal directly. A report merges its params into the device info, timers log a
 * typed line for each step in call order, open(false) stops both reports and timers, and firstOpen
 * sends its install event only once. Each check reads and clears the AnalysisSDK lines.
 */
package com.elvano.bcore.module.stat;

import android.content.Context;

import com.elvano.bcore.testing.TestGame;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsInternalTest {

    private final StatsInternal stats = StatsInternal.getInstance();

    @Before
    public void start() {
        TestGame.start();
        ShadowLog.clear();
    }

    private static List<JSONObject> lines() {
        List<JSONObject> lines = TestGame.logLines("AnalysisSDK");
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void reportMergesDeviceInfoWithTheParams() throws Exception {
        stats.report("level", "d", "s", Collections.singletonMap("os", "game-os"));
        JSONObject event = lines().get(0);
        // The label is a fixed value set by the code, not one of the report's parameters.
        assertEquals("level U3VwZXJTREs= d s", event.getString("event_id") + " " + event.getString("event_label")
                + " " + event.getString("desc") + " " + event.getString("stack"));
        JSONObject extra = new JSONObject(event.getString("extra"));
        // Where a param and the device info share a key, the param wins, so "os" holds the game's
        // value while package_name comes from the device info.
        assertEquals("game-os", extra.getString("os"));
        assertEquals("com.elvano.game", extra.getString("package_name"));

        stats.open(false);
        stats.report("level", "d", "s", null);
        stats.startTimerReport("closed");
        stats.open(true);
        assertTrue(lines().isEmpty());
    }

    @Test
    public void timersAreStartedPausedResumedAndStopped() throws Exception {
        stats.startTimerReport("battle");
        stats.pauseTimerReport();
        stats.resumeTimerReport();
        stats.stopTimerReport();
        List<JSONObject> lines = lines();
        assertEquals("timer_start timer_pause timer_resume timer_stop",
                lines.stream().map(line -> line.optString("type")).collect(Collectors.joining(" ")));
        // The stop line, index 3, carries the name given at start and a duration that is not
        // negative. Pause and resume in between do not change the name.
        assertEquals("battle", lines.get(3).getString("info"));
        assertTrue(lines.get(3).getLong("duration") >= 0);
    }

    @Test
    public void firstOpenSendsTheInstallEventOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        stats.firstOpen(context);
        JSONObject event = lines().get(0);
        assertEquals("supersdk 9527", event.getString("event_id") + " " + event.getString("event_label"));
        // The extra carries event_type "3". The "supconfig" preferences then hold isFirst false,
        // which is why the second call sends nothing.
        assertEquals("3", new JSONObject(event.getString("extra")).getString("event_type"));
        assertFalse(context.getSharedPreferences("supconfig", 0).getBoolean("isFirst", true));
        stats.firstOpen(context);
        assertTrue(lines().isEmpty());
    }
}

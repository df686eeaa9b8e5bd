/*
 * Counts the AnalysisSDK init lines to show that starting the game initialises the analysis SDK
 * once, and that a later invoke or another appOnCreate does not start it again.
 */
package com.elvano.bcore.module.stat;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatsModuleTest {

    private static long inits() {
        return TestGame.logLines("AnalysisSDK").stream().filter(line -> "init".equals(line.optString("type"))).count();
    }

    @Test
    public void theAnalysisSdkIsInitialisedOnceInTheMainProcess() {
        TestGame.start();
        assertEquals(1, inits());
        invoke("stats", "getDeviceInfo");
        StatsModule.getInstance().appOnCreate(RuntimeEnvironment.getApplication());
        assertEquals(1, inits());
    }
}

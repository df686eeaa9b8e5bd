/*
 * With the overseas ads plug-in present, checks that AdvertModule reports version 4.0.0, is
 * initialised and gave the plug-in its SDK list at start. It also checks that track and the
 * Activity lifecycle calls reach the plug-in only while AdvertHandler is open. Plug-in calls are
 * read, and cleared, from the PluginImplAds log tag.
 */
package com.elvano.bcore.module.ad;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.testing.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OverseasAdvertTest {

    @Before
    public void start() {
        TestGame.start();
    }

    /**
     * Each call clears the whole log, so calling it also discards earlier entries.
     */
    private static List<String> pluginCalls() {
        return TestGame.logged("PluginImplAds");
    }

    @Test
    public void theOverseasModuleTakesThePlaceOfTheDomesticOne() {
        assertEquals("4.0.0", AdvertModule.getInstance().getModuleVersion());
        assertTrue(AdvertModule.getInstance().isInit());
        assertTrue(pluginCalls().contains("init [{\"sdk_id\":\"ads\",\"extr\":{\"app_id\":\"demo_ads\"}}]"));
    }

    @Test
    public void trackAndLifecycleReachTheOverseasPlugin() {
        // Discards the start-up init entry so the list holds only this test's calls.
        pluginCalls();
        invoke("advert", "track", "event_id", "purchase", "value", "0.99");
        BCoreModuleManager.getInstance().onStart();
        BCoreModuleManager.getInstance().onResume();
        BCoreModuleManager.getInstance().onPause();
        BCoreModuleManager.getInstance().onStop();
        List<String> calls = pluginCalls();
        // The track entry logs the event id followed by the parameter map, which holds value=0.99.
        assertTrue(calls.get(0), calls.get(0).startsWith("track purchase {") && calls.get(0).contains("value=0.99"));
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop"), calls.subList(1, 5));
        // Close, call, reopen: the empty list that follows shows the closed handler skipped
        // onStart.
        AdvertHandler.getInstance().open(false);
        BCoreModuleManager.getInstance().onStart();
        AdvertHandler.getInstance().open(true);
        assertTrue(pluginCalls().isEmpty());
    }
}

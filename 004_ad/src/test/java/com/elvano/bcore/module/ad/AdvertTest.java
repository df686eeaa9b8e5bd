/*
 * With the ads plug-in present, checks that start hands it the SDK list from the config, that
 * track reaches it with the event's values, and that lifecycle calls reach it only while
 * AdvertHandler is open. Plug-in calls are read, and cleared, from the PluginImplAds log tag.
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
public class AdvertTest {

    /**
     * The SDK list that start-up is expected to pass to the plug-in's init.
     */
    private static final String SDK_LIST = "[{\"sdk_id\":\"ads\",\"extr\":{\"app_id\":\"demo_ads\"}}]";

    @Before
    public void start() {
        TestGame.start();
    }

    /** What the plug-in stand-in was called with since the last look. */
    private static List<String> pluginCalls() {
        return TestGame.logged("PluginImplAds");
    }

    @Test
    public void theGamesStartHandsThePluginItsSdkList() {
        List<String> calls = pluginCalls();
        assertTrue(calls.toString(), calls.contains("init " + SDK_LIST));
        // After the handler is given a config with an empty sdk_list, the attach and appOnCreate
        // calls log []; the handler accepts null contexts here.
        AdvertHandler.getInstance().attachBaseContext(null, null, "{\"sdk_list\":[]}");
        AdvertHandler.getInstance().appOnCreate(null);
        assertEquals(List.of("attachBaseContext []", "appOnCreate []"), pluginCalls());
        // Restores the original list so later tests in the same JVM see it.
        AdvertHandler.getInstance().attachBaseContext(null, null, "{\"sdk_list\":" + SDK_LIST + "}");
    }

    @Test
    public void trackReachesThePluginWithTheEventsValues() {
        pluginCalls();
        invoke("advert", "track", "event_id", "level_up", "level", 3);
        // A call without event_id never reaches the plug-in, so only one call is logged.
        invoke("advert", "track", "level", 3);
        List<String> calls = pluginCalls();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("track level_up {"));
        // The map handed to the plug-in holds every parameter, event_id included.
        assertTrue(calls.get(0), calls.get(0).contains("level=3") && calls.get(0).contains("event_id=level_up"));
    }

    @Test
    public void lifecycleCallsReachThePluginWhileTheModuleIsOpen() {
        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        pluginCalls();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        // onActivityResult logs its request and result codes.
        sdk.onActivityResult(7, 1, null);
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onActivityResult 7 1"), pluginCalls());
        // Close, call, reopen: an empty log afterwards proves the closed handler skipped onResume.
        AdvertHandler.getInstance().open(false);
        sdk.onResume();
        AdvertHandler.getInstance().open(true);
        assertTrue(pluginCalls().isEmpty());
    }
}

/*
 * Starts game002 and checks that its config and stats modules are loaded, answer invoke, and each
 * receive every Activity lifecycle call the manager passes on. invoke on a module that is not
 * loaded returns null. The lifecycle check relies on each module logging "<module> module no impl
 * <call>" under one tag for calls it does not handle.
 */
package com.elvano.bcore.common;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.elvano.bcore.common.Game002.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleManager002Test {

    @Test
    public void startLoadsTheListedModulesAndHandsThemEveryCall() {
        Game002.start();
        // applicationOnCreate starts the log collector once, in the main process
        assertEquals(1, ShadowLog.getLogsForTag("LogCollector").stream().filter(log -> log.msg.startsWith("init release=true")).count());
        assertEquals("3002", invoke("config", "getConfig", "config_key", "yz_game_id"));
        assertEquals(true, invoke("stats", "debug", "event_id", "start"));
        // A module that is not loaded gives null rather than an exception.
        assertNull(invoke("shop", "buy"));

        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        // Cleared so only the lifecycle calls below are matched.
        ShadowLog.clear();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        // The manager accepts null for the data Intent here, and for the Bundle and Configuration
        // below.
        sdk.onActivityResult(1, 2, null);
        sdk.onSaveInstanceState(null);
        sdk.onConfigurationChanged(null);
        sdk.onDestroy();
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult", "onSaveInstanceState", "onConfigurationChanged", "onDestroy"}) {
            // Every call must reach both modules; the assertion message names the module and the
            // call, so a miss shows which pair failed.
            for (String module : new String[] {"config", "stats"}) {
                assertTrue(module + " " + call, ShadowLog.getLogsForTag("bcore: BCoreModule").stream()
                        .anyMatch(log -> log.msg.equals(module + " module no impl " + call)));
            }
        }
    }
}

/*
 * Starts the test game and checks that BCoreModuleManager loads the configured modules, passes
 * them the activity and forwards every lifecycle call to each of them. It also checks how invoke
 * reports an unknown module or an unknown function to the listener, and that RepairOut reaches a
 * module by its class name. The lifecycle checks read the modules' log lines, so logging is opened
 * around them.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.content.Intent;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.module.stat.StatsModule;
import com.elvano.bcore.repair.RepairOut;
import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    private final BCoreModuleManager sdk = BCoreModuleManager.getInstance();

    @Test
    public void startLoadsTheConfiguredModulesAndHandsThemEveryCall() {
        Activity activity = TestGame.start();
        // the game's config names config and stats among others; they are on this class path
        assertSame(activity, ConfigModule.getInstance().getActivity());
        assertTrue(StatsModule.getInstance().isInit());
        assertSame(activity, sdk.getActivity());

        // internalOpen makes the modules' lifecycle lines visible to ShadowLog, and internalRevert
        // below restores the levels for later tests.
        BCoreLog.internalOpen();
        ShadowLog.clear();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        // Null intents, bundles and configurations are passed on purpose. Every module must take
        // them without throwing, or the loop below never runs.
        sdk.onActivityResult(1, 2, null);
        sdk.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        sdk.onSaveInstanceState(null);
        sdk.onConfigurationChanged(null);
        sdk.appOnConfigurationChanged(null);
        sdk.appOnLowMemory();
        sdk.onDestroy();
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult", "onRequestPermissionsResult", "onSaveInstanceState", "onConfigurationChanged",
                "appOnConfigurationChanged", "appOnLowMemory", "onDestroy"}) {
            for (String module : new String[] {"config", "stats"}) {
                assertTrue(module + " " + call, ShadowLog.getLogs().stream()
                        .anyMatch(log -> log.msg.equals(module + "  " + call + " ")));
            }
        }
        BCoreLog.internalRevert();

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.resetActivity(next);
        // resetActivity hands the new activity to the loaded modules as well as to the manager.
        assertSame(next, StatsModule.getInstance().getActivity());
        next.finish();
        sdk.resetActivity(next);
        sdk.resetActivity(null);
        // After finish, neither a second resetActivity with the same activity nor
        // resetActivity(null) replaces it, so the manager still holds next.
        assertSame(next, sdk.getActivity());
        assertEquals("", sdk.getSdkVersion());
    }

    @Test
    public void invokeReachesTheModuleOrTellsTheListenerWhatIsMissing() {
        TestGame.start();
        // TestGame.invoke takes a module name, a function name and then key/value pairs. A direct
        // answer comes back as the return value.
        assertEquals("3001", invoke("config", "getValue", "key", "yz_game_id"));

        // An unknown module returns null, and the listener gets code -6. An unknown function on a
        // known module gives -7.
        assertNull(invoke("shop", "buy"));
        assertEquals(-6, TestGame.await("shop", "buy").getIntValue("code"));

        assertNull(invoke("config", "noSuchFunction"));
        JSONObject missing = TestGame.await("config", "noSuchFunction");
        assertEquals(-7, missing.getIntValue("code"));

        // RepairOut.invoke finds the module by its full class name, not its short name. An unknown
        // class gives null.
        assertEquals("3001", RepairOut.invoke(ConfigModule.class.getName(), "getValue", TestGame.params("key", "yz_game_id")));
        assertNull(RepairOut.invoke("com.example.NoSuchModule", "getValue", TestGame.params("key", "yz_game_id")));
    }
}

/*
 * Checks that init alone loads the modules when no Application step has run, and that
 * setModuleForbid and a config that fails to load take modules out of service. Invoking a removed
 * module returns null.
 */
package com.elvano.bcore.common;

import android.app.Activity;

import com.elvano.bcore.module.config.ConfigModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.elvano.bcore.common.Game002.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleManager002InitTest {

    @Test
    public void initLoadsTheModulesWhenNothingWasLoadedAndForbidRemovesThem() {
        // No Game002.start here, so init must load the modules itself.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        sdk.init(activity, (module, method, json) -> { });
        assertEquals("light", invoke("config", "getConfig", "config_key", "theme"));
        // the stats module starts the log collector in release mode (sp_url_type "1")
        assertTrue(ShadowLog.getLogsForTag("LogCollector").stream().anyMatch(log -> log.msg.startsWith("init release=true")));

        // An empty name leaves every module in place; only the next call removes stats.
        sdk.setModuleForbid("");
        sdk.setModuleForbid("stats");
        // null shows the call no longer reaches the stats module.
        assertNull(invoke("stats", "debug", "event_id", "start"));
        // a config that does not load (here: a second load) forbids the config module
        ConfigModule.getInstance().attachBaseContext(activity, null);
        // The same key that answered "light" at the start now returns null.
        assertNull(invoke("config", "getConfig", "config_key", "theme"));
    }
}

/*
 * Checks ConfigHandler's values as the config module returns them. Several config sources are
 * merged, and a later source overrides an earlier one. The test also checks how missing or empty
 * keys fall back, and the version strings ConfigVersion builds from its version data.
 */
package com.elvano.bcore.module.config;

import com.elvano.bcore.testing.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Before
    public void start() {
        TestGame.start();
    }

    @Test
    public void getValueAnswersFromEverySourceTheLaterOverriding() {
        assertEquals("dark", invoke("config", "getValue", "key", "theme"));
        assertEquals("demo", invoke("config", "getValue", "key", "channel"));
        assertEquals("store", invoke("config", "getValue", "key", "pay_channel"));
        // bcore_config.json says "base", the module file "module", the config module's sdk_list "sdk_list"
        assertEquals("sdk_list", invoke("config", "getValue", "key", "login_mode"));
        // getGameId returns the same "3001" that the key yz_game_id gives through invoke.
        assertEquals("3001", ConfigHandler.getInstance().getGameId());
        assertEquals("2001", ConfigHandler.getInstance().getConfigInfo("osdk_game_id", ""));
    }

    @Test
    public void aMissingOrEmptyKeyIsAHarmlessMistake() {
        // Through invoke, a missing or empty key gives "". With no key at all invoke gives null,
        // and a direct getValue(null) also gives null.
        assertEquals("", invoke("config", "getValue", "key", "no_such_key"));
        assertEquals("", invoke("config", "getValue", "key", ""));
        assertNull(invoke("config", "getValue"));
        assertNull(ConfigHandler.getInstance().getValue(null));
        assertEquals("fallback", ConfigHandler.getInstance().getConfigInfo("no_such_key", "fallback"));
        // initConfigFile(null) gives an empty map instead of failing.
        assertEquals(new HashMap<>(), ConfigHandler.getInstance().initConfigFile(null));
    }

    @Test
    public void versionsAreReadFromSpVersion() {
        ConfigVersion version = ConfigVersion.getInstance();
        // Each version is written as name(version), and several plugins are joined with "|".
        assertEquals("demo_login(1.0)", version.getThirdLoginVersion());
        assertEquals("demo_pay(1.1)", version.getThirdPayVersion());
        assertEquals("plugin_login(2.0)|plugin_pay(2.1)|plugin_pay2(2.2)", version.getPluginVersion());
        assertEquals("frame_pay(3.1)", version.getFrameVersion());
    }
}

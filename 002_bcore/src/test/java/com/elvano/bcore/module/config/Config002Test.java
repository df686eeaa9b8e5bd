/*
 * Checks how the config module answers getConfig. Keys in the SDK list win over the base config
 * file, unknown keys give an empty string or the given default, and a call with no key gives null.
 * It also checks that stats is the first loaded module other than config, and what ConfigVersion
 * reports for the login and pay versions.
 */
package com.elvano.bcore.module.config;

import com.elvano.bcore.common.Game002;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.elvano.bcore.common.Game002.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Config002Test {

    @Test
    public void getConfigAnswersFromTheSdkListFirstThenTheBaseFile() {
        Game002.start();
        // The SDK list's value is the one returned here.
        assertEquals("sdk_list", invoke("config", "getConfig", "config_key", "login_mode"));
        assertEquals("store", invoke("config", "getConfig", "config_key", "pay_channel"));
        assertEquals("light", invoke("config", "getConfig", "config_key", "theme"));
        assertEquals("1002", invoke("config", "getConfig", "config_key", "osdk_conf_id"));
        // Through invoke, a key with no value answers an empty string; the two-argument getConfig
        // below returns its default instead.
        assertEquals("", invoke("config", "getConfig", "config_key", "channel"));
        // Without a config_key parameter the answer is null.
        assertNull(invoke("config", "getConfig"));
        assertNull(ConfigHandler.getInstance().getConfig(null));
        assertEquals("x", ConfigHandler.getInstance().getConfig("no_such_key", "x"));
        // Takes the first module name other than config; get() throws if no such name exists.
        assertEquals(Collections.singleton("stats"), Collections.singleton(
                ConfigHandler.getInstance().getModules().keySet().stream().filter(name -> !name.equals("config")).findFirst().get()));

        assertEquals("demo_login(1.0)", ConfigVersion.getInstance().getThirdLoginVersion());
        assertEquals("demo_pay(1.1)", ConfigVersion.getInstance().getThirdPayVersion());
        // No plugin login version is configured, so the result is empty.
        assertEquals("", ConfigVersion.getInstance().getPluginLoginVersion());
    }
}

/*
 * Checks that setModuleForbid cuts a module off: with an empty list the config module answers
 * "dark", and once "config" is named, invoke returns null and the listener gets code -6, the same
 * code as an unknown module.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModuleForbidTest {

    private final BCoreModuleManager sdk = BCoreModuleManager.getInstance();

    @Test
    public void aForbiddenModuleIsNoLongerReached() {
        TestGame.start();
        sdk.setModuleForbid("");
        assertEquals("dark", invoke("config", "getValue", "key", "theme"));
        sdk.setModuleForbid("config");
        assertNull(invoke("config", "getValue", "key", "theme"));
        assertEquals(-6, TestGame.await("config", "getValue").getIntValue("code"));
    }
}

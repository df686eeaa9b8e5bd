/*
 * Without the ads plug-in, the domestic advert module must refuse track: the game's listener gets
 * a track callback whose code is -6.
 */
package com.elvano.bcore.module.ad;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;

/** Runs on a class path without the plug-in (see the pom). */
@RunWith(RobolectricTestRunner.class)
public class AdvertForbidTest {

    @Test
    public void withoutThePluginTheModuleForbidsItself() {
        TestGame.start();
        invoke("advert", "track", "event_id", "level_up");
        // Waits up to 10 s for that callback.
        assertEquals(-6, TestGame.await("advert", "track").getIntValue("code"));
    }
}

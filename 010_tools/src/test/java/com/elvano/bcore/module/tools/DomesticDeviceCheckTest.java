/*
 * Checks that getDeviceCheckInfo answers code -1 when the tools module is initialized without the
 * game's config, where the region is China. It also spot-checks ToolsUtils.toLanguageTag on a
 * non-Chinese tag and on zh-MO.
 */
package com.elvano.bcore.module.tools;

import android.app.Activity;

import com.elvano.bcore.testing.TestGame;
import com.elvano.bcore.module.tools.utils.ToolsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DomesticDeviceCheckTest {

    @Test
    public void deviceCheckIsForForeignRegionsOnly() {
        // without the game's config the region is China
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init is called directly with an empty param map and the test listener, without
        // TestGame.start.
        ToolsModule.getInstance().init(activity, new HashMap<String, String>(), TestGame.LISTENER);
        ToolsModule.getInstance().callFunction("getDeviceCheckInfo", TestGame.params());
        assertEquals(-1, TestGame.await("tools", "getDeviceCheckInfo").getIntValue("code"));
        assertEquals("en-GB", ToolsUtils.toLanguageTag("en-GB"));
        // zh-MO has no script and MO selects Hant, so Hant goes between the language and the
        // country.
        assertEquals("zh-Hant-MO", ToolsUtils.toLanguageTag("zh-MO"));
    }
}

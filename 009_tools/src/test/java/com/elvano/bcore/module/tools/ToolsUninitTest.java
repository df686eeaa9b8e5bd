/*
 * Checks that ToolsModule.callFunction answers null for getPackageName when init was never called;
 * no TestGame.start runs here.
 */
package com.elvano.bcore.module.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ToolsUninitTest {

    @Test
    public void beforeInitNothingAnswers() {
        assertNull(ToolsModule.getInstance().callFunction("getPackageName", new HashMap<String, Object>()));
    }
}

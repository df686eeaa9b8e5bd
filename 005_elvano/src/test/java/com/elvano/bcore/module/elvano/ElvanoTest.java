/*
 * Checks that the elvano module's getValue reads keys from the extr object of its sdk_list entry,
 * and answers null for an unknown key or a missing key argument. It also checks that
 * ElvanoHandler.init accepts a JSON config but rejects an empty string. Finally, reattaching the
 * module with an empty config must make it refuse calls: getValue returns null and the listener
 * gets code -6.
 */
package com.elvano.bcore.module.elvano;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElvanoTest {

    @Test
    public void getValueAnswersFromTheExtrOfTheSdkList() {
        TestGame.start();
        assertEquals("77", invoke("elvano", "getValue", "key", "op_id"));
        assertEquals("88", invoke("elvano", "getValue", "key", "op_game_id"));
        assertNull(invoke("elvano", "getValue", "key", "no_such_key"));
        // With no key argument at all, getValue answers null rather than throwing.
        assertNull(invoke("elvano", "getValue"));
        assertTrue(ElvanoHandler.getInstance().init("{\"module_name\":\"elvano\"}"));
        assertFalse(ElvanoHandler.getInstance().init(""));

        // an empty config forbids the module
        ElvanoModule.getInstance().attachBaseContext(null, null, "");
        // Reattaching replaces the config loaded by TestGame.start, so this check must come after
        // the positive ones above.
        assertNull(invoke("elvano", "getValue", "key", "op_id"));
        assertEquals(-6, TestGame.await("elvano", "getValue").getIntValue("code"));
    }
}

/*
 * Checks the push module as the game's config sets it up, with one remote and one local plugin.
 * registerPush and bindUser go to the remote plugin, any other function goes to the local one, and
 * lifecycle calls made on the module manager reach the remote plugin only. An opened
 * notification's push_payload and any PushCallback.normalCallback must reach the listener. Plugin
 * calls are read back from the log tag PushPlugin, which the setup clears.
 */
package com.elvano.bcore.module.push;

import android.content.Intent;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.testing.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void start() {
        TestGame.start();
        // Clearing after start keeps start's own plugin calls out of pluginCalls.
        ShadowLog.clear();
    }

    static List<String> pluginCalls() {
        return TestGame.logged("PushPlugin");
    }

    @Test
    public void registerAndBindReachTheRemotePluginAndOtherFunctionsTheLocalOne() {
        // registerPush answers null at once; its result arrives later through the listener with
        // code 1.
        assertNull(invoke("push", "registerPush"));
        JSONObject registered = TestGame.await("push", "registerPush");
        assertEquals(1, registered.getIntValue("code"));
        assertEquals(36, registered.getString("data").length());

        invoke("push", "bindUser", "user_id", "u1");
        assertEquals("u1", TestGame.await("push", "bindUser").getJSONObject("data").getString("user_id"));

        invoke("push", "addLocalPush", "title", "Energy is full");
        assertEquals("Energy is full", TestGame.await("push", "addLocalPush").getJSONObject("data").getString("title"));
        // Params are logged in the Map's toString form, so a call with no arguments shows as {}.
        assertEquals(List.of("remote registerPush {}", "remote bindUser {user_id=u1}", "local addLocalPush {title=Energy is full}"),
                pluginCalls());
    }

    @Test
    public void lifecycleCallsReachTheRemotePluginAndAnOpenedNotificationTheListener() {
        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        assertEquals(List.of("remote onStart", "remote onResume", "remote onPause", "remote onStop", "remote onRestart",
                "remote onDestroy"), pluginCalls());

        // The payload is a JSON string extra whose fields become the top level of the
        // receiveRemoteNotification answer, so msg_id is read there directly.
        sdk.onNewIntent(new Intent().putExtra("push_payload", "{\"msg_id\":\"m1\"}"));
        assertEquals("m1", TestGame.await("push", "receiveRemoteNotification").getString("msg_id"));
        // normalCallback hands a function name and JSON text to the listener under module push,
        // and the text is parsed so code reads back as the number 1.
        PushCallback.getInstance().normalCallback("custom", "{\"code\":1}");
        assertEquals(1, TestGame.await("push", "custom").getIntValue("code"));
    }
}

/*
 * Checks push routing when sdk_list holds only a local plugin. The plugin sees attachBaseContext
 * with its extr, then init and the lifecycle calls, while registerPush, which goes to a remote
 * plugin, reaches nothing. A list of three plain entries must then make the module refuse calls
 * with code -6.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    @Test
    public void aLocalPluginAloneTakesTheCallsAndAWrongListForbidsTheModule() {
        Application app = RuntimeEnvironment.getApplication();
        PushModule push = PushModule.getInstance();
        push.attachBaseContext(app, app, "{\"sdk_list\":[{\"jar_name\":\"com.elvano.pushplugin.LocalPushImpl\",\"extr\":{\"islocal\":\"1\"}}]}");
        // addLocalPush goes to the local plugin by name, and the call itself answers null.
        assertNull(push.callFunction("addLocalPush", TestGame.params("title", "t")));
        // extr reaches the plugin as JSON text, here {"islocal":"1"}.
        assertEquals(List.of("local attachBaseContext {\"islocal\":\"1\"}"), PushTest.pluginCalls());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        push.init(activity, new HashMap<String, String>(), TestGame.LISTENER);
        // With no remote plugin, registerPush adds nothing to the log, while onStart and onStop go
        // to the local plugin instead.
        push.callFunction("registerPush", TestGame.params());
        push.onStart();
        push.onStop();
        assertEquals(List.of("local init {}", "local onStart", "local onStop"), PushTest.pluginCalls());

        // TestGame.start runs before the reattach, so the three-entry list is the config the next
        // call meets.
        TestGame.start();
        push.attachBaseContext(app, app, "{\"sdk_list\":[{\"jar_name\":\"a\"},{\"jar_name\":\"b\"},{\"jar_name\":\"c\"}]}");
        invoke("push", "registerPush");
        assertEquals(-6, TestGame.await("push", "registerPush").getIntValue("code"));
    }
}

/*
 * Checks the social module with the game's plugins. A function goes to the plugin whose prefix
 * begins its name, so shareLink reaches the share plugin, while fbLogin and an empty name reach
 * none. SocialCallback.normal sends a code, message and optional data to the listener under module
 * social, and the module manager's app and activity calls reach the plugin in order. Plugin calls
 * are read from the log tag SocialPlugin.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.testing.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

import static com.elvano.bcore.testing.TestGame.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Before
    public void start() {
        TestGame.start();
        ShadowLog.clear();
    }

    static List<String> pluginCalls() {
        return TestGame.logged("SocialPlugin");
    }

    @Test
    public void aCallReachesThePluginWhosePrefixStartsItsName() {
        // shareLink returns true at once; the outcome arrives through the listener with msg share
        // success and the url echoed in data.
        assertEquals(true, invoke("social", "shareLink", "url", "https://example.com/invite"));
        JSONObject shared = TestGame.await("social", "shareLink");
        assertEquals("share success", shared.getString("msg"));
        assertEquals("https://example.com/invite", shared.getJSONObject("data").getString("url"));
        // No plugin prefix matches fbLogin, so it answers null and logs nothing, which the single
        // log entry below confirms.
        assertNull(invoke("social", "fbLogin"));
        assertNull(invoke("social", ""));
        assertEquals(List.of("shareLink {url=https://example.com/invite}"), pluginCalls());

        Application app = RuntimeEnvironment.getApplication();
        // The %s slot lets the same entry be attached once with an extr object and once without.
        String entry = "{\"sdk_list\":[{\"sdk_id\":\"share\",\"jar_name\":\"com.elvano.socialplugin.SocialShareImpl\"%s}]}";
        SocialModule.getInstance().attachBaseContext(app, app, String.format(entry, ",\"extr\":{\"app_key\":\"k\"}"));
        SocialModule.getInstance().attachBaseContext(app, app, String.format(entry, ""));
        // Without extr the plugin logs null instead of an object.
        assertEquals(List.of("attachBaseContext {\"app_key\":\"k\"}", "attachBaseContext null"), pluginCalls());
    }

    @Test
    public void callbacksReachTheListenerAsModuleSocial() {
        // normal returns true when a listener took the callback.
        assertTrue(SocialCallback.normal("login", 1, "ok"));
        assertEquals("ok", TestGame.await("social", "login").getString("msg"));
        JSONArray friends = new JSONArray();
        friends.add("ann");
        assertTrue(SocialCallback.normal("friends", 1, "ok", friends));
        assertEquals("ann", TestGame.await("social", "friends").getJSONArray("data").get(0));
        // data may be any value: an int arrives as a JSON number, and null leaves data null.
        assertTrue(SocialCallback.normal("avatar", 1, "ok", 42));
        assertEquals(42, TestGame.await("social", "avatar").getIntValue("data"));
        assertTrue(SocialCallback.normal("logout", 1, "ok", null));
        assertEquals(null, TestGame.await("social", "logout").get("data"));
    }

    @Test
    public void appAndActivityCallsReachThePlugin() {
        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the log written while the activity was built, so only the calls below are
        // compared.
        ShadowLog.clear();
        sdk.appOnCreate(activity.getApplicationContext());
        sdk.appOnConfigurationChanged(null);
        sdk.appOnLowMemory();
        sdk.init(activity, new HashMap<String, String>(), TestGame.LISTENER);
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 2, null);
        sdk.onSaveInstanceState(null);
        sdk.onConfigurationChanged(null);
        sdk.onDestroy();
        // resetActivity comes before init, so the plugin has the new activity before it
        // initializes.
        assertEquals(List.of("appOnCreate", "appOnConfigurationChanged", "appOnLowMemory", "resetActivity", "init {}",
                "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult 1 2",
                "onSaveInstanceState", "onConfigurationChanged", "onDestroy"), pluginCalls());
    }
}

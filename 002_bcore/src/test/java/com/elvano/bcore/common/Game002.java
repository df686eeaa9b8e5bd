/*
 * Starts the earlier core's BCoreModuleManager the way game002 does and offers a key/value invoke
 * helper. The flag is static, so attach and onCreate run once per JVM; init runs on a fresh
 * Activity every time, with a listener that ignores every callback.
 */
package com.elvano.bcore.common;

import android.app.Activity;
import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the earlier core the way the example game002's Application and Activity do.
 */
public final class Game002 {

    private static boolean attached;

    private Game002() {
    }

    public static Activity start() {
        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        if (!attached) {
            attached = true;
            Application app = RuntimeEnvironment.getApplication();
            // This core's attachBaseContext takes only the base Context.
            sdk.attachBaseContext(app.getBaseContext());
            sdk.applicationOnCreate(app);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity, (module, method, json) -> { });
        return activity;
    }

    public static Object invoke(String module, String function, Object... keyValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Pairs arguments as TestGame.params does: a trailing key with no value is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return BCoreModuleManager.getInstance().invoke(module, function, params);
    }
}

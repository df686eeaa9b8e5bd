/*
 * Runs the SDK manager through the same start steps a game uses and collects every listener
 * callback so tests can wait for them and inspect them. start attaches the Application once per
 * JVM, then initialises the manager on a fresh Activity with LISTENER, which appends each callback
 * to the shared CALLBACKS list. await and none read that list after running the main looper.
 * invoke and params turn alternating key/value arguments into the parameter map the manager
 * expects. logged and logLines read Robolectric's captured log for a tag, and idleUntil polls the
 * main looper until a condition holds or 10 s pass.
 */
package com.elvano.bcore.testing;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game's SDK the way its Application and Activity do (config assets of
 * examples/game) and records what the game's listener receives.
 */
public final class TestGame {

    /**
     * Copy-on-write, so the listener can add entries from any thread while await iterates and
     * removes without a ConcurrentModificationException.
     */
    private static final List<String[]> CALLBACKS = new CopyOnWriteArrayList<String[]>();
    /**
     * Each entry is {module, method, json}; await matches on the first two and parses the third.
     */
    public static final OnModuleListener LISTENER = (module, method, json) -> CALLBACKS.add(new String[] {module, method, json});
    /**
     * Static, so it survives across tests in the same JVM; the manager's attachBaseContext and
     * appOnCreate run only the first time start is called.
     */
    private static boolean attached;

    private TestGame() {
    }

    /** Loads the modules once per test JVM, then starts the SDK on a new Activity. */
    public static Activity start() {
        BCoreModuleManager sdk = BCoreModuleManager.getInstance();
        if (!attached) {
            attached = true;
            Application app = RuntimeEnvironment.getApplication();
            sdk.attachBaseContext(app, app.getBaseContext());
            sdk.appOnCreate(app);
        }
        // Cleared before init so callbacks left by earlier tests cannot satisfy an await in the
        // current one.
        CALLBACKS.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity, new HashMap<String, String>(), LISTENER);
        return activity;
    }

    public static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The bound i + 1 < length drops a trailing key that has no value, so ("a", 1, "b") yields
        // {a=1}; a non-String key throws ClassCastException, and a repeated key keeps the later
        // value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public static Object invoke(String module, String function, Object... keyValues) {
        return BCoreModuleManager.getInstance().invoke(module, function, params(keyValues));
    }

    /** Takes the first callback of module.method, waiting for it up to 10 s. */
    public static JSONObject await(String module, String method) {
        // One-element array so the lambda can hand back the JSON it found.
        String[] found = new String[1];
        idleUntil(() -> {
            for (String[] callback : CALLBACKS) {
                if (callback[0].equals(module) && callback[1].equals(method)) {
                    // Removing the matched entry means a second await for the same pair takes the
                    // next callback, not this one again.
                    CALLBACKS.remove(callback);
                    found[0] = callback[2];
                    return true;
                }
            }
            return false;
        });
        // If the wait times out, the assertion inside idleUntil fails before this parse runs.
        return JsonUtils.parseObject(found[0]);
    }

    /** True when no callback of module.method has come. */
    public static boolean none(String module, String method) {
        // Runs posted work first so a callback queued on the main looper is counted.
        idle();
        return CALLBACKS.stream().noneMatch(c -> c[0].equals(module) && c[1].equals(method));
    }

    /** The messages logged under tag since the last clear, oldest first; the log is then cleared. */
    public static List<String> logged(String tag) {
        List<String> messages = new java.util.ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        // Clears every tag, not just this one, so the next call sees only newer messages.
        ShadowLog.clear();
        return messages;
    }

    /** The JSON lines logged under tag since the last clear, oldest first. */
    public static List<org.json.JSONObject> logLines(String tag) {
        List<org.json.JSONObject> lines = new java.util.ArrayList<org.json.JSONObject>();
        // Unlike logged, leaves the log in place.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            try {
                lines.add(new org.json.JSONObject(item.msg));
            } catch (org.json.JSONException notJson) {
                // a plain message
            }
        }
        return lines;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, 10 s at most. */
    public static void idleUntil(BooleanSupplier done) {
        // Wall-clock deadline; the 20 ms sleep between rounds gives background threads time to
        // post their work.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last round still returns
            // normally.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }
}

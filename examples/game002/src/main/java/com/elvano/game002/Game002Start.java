/*
 * Runs the nested Run test through JUnit from main, printing failure traces and exiting 0 on
 * success or 1 otherwise. Under Robolectric, setup takes Game002Activity through create, start and
 * resume, so the SDK is initialised before play sends config, stats and shop requests through
 * invoke. Each result is printed, and the Activity is then paused, stopped and destroyed.
 */
package com.elvano.game002;

import com.elvano.bcore.common.BCoreModuleManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the example game on the earlier core under Robolectric and calls its modules.
 */
public class Game002Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "game finished" : "game failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void play() {
            // Set before the Activity is built, so log output from SDK start-up already goes to
            // stdout.
            ShadowLog.stream = System.out;
            ActivityController<Game002Activity> game = Robolectric.buildActivity(Game002Activity.class).setup();
            call("config", "getConfig", "config_key", "yz_game_id");
            call("config", "getConfig", "config_key", "login_mode");
            call("stats", "custom", "event_id", "level_up", "role_id", "r1", "level", "3");
            call("stats", "error", "event_id", "pay_failed", "event_desc", "timeout");
            call("shop", "buy");
            game.pause().stop().destroy();
        }

        private static void call(String module, String function, String... keyValues) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Strings are read in pairs: "event_id","pay_failed","event_desc","timeout" gives two
            // entries. An unpaired last string is ignored, and no strings give an empty map.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
            Object result = BCoreModuleManager.getInstance().invoke(module, function, params);
            System.out.println("invoke " + module + "." + function + " -> " + result);
        }
    }
}

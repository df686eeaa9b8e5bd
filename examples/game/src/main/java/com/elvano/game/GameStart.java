/*
 * Runs the example game as a plain Java program. main hands the nested Run test to JUnit, prints
 * any failure traces and exits with status 0 on success or 1 otherwise. Under Robolectric, setup
 * drives GameActivity through create, start and resume, so the SDK has its listener before play
 * sends its invoke calls. Each call turns alternating key/value strings into a parameter map and
 * prints what invoke returns. The main looper is then drained so posted callbacks reach
 * GameListener before the Activity is paused, stopped and destroyed.
 */
package com.elvano.game;

import android.os.Looper;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;

import org.junit.BeforeClass;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric: the Application loads the modules, the Activity
 * starts the SDK, a few calls reach the modules and the listener prints their callbacks.
 */
public class GameStart {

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

        @BeforeClass
        public static void showLogs() {
            // Sends Robolectric's captured android.util.Log output to stdout, so the modules' and
            // the listener's log lines appear in the run's output.
            ShadowLog.stream = System.out;
            BCoreLog.internalOpen();
        }

        @Test
        public void play() {
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            call("config", "getValue", "key", "yz_game_id");
            call("config", "getValue", "key", "login_mode");
            call("elvano", "getValue", "key", "op_id");
            call("tools", "getAppName");
            call("tools", "getVersionName");
            call("tools", "getLanguage");
            call("advert", "track", "event_id", "level_up", "level", "3");
            call("stats", "report", "event_id", "start", "event_label", "game");
            call("push", "registerPush");
            call("push", "addLocalPush", "title", "Energy is full");
            call("social", "shareLink", "url", "https://example.com/invite");
            call("h5sdk", "openH5View", "h5url", "https://example.com/h5", "ticket", "t1", "role_id", "r1");
            call("shop", "buy");
            call("config", "noSuchFunction");
            // Runs the tasks queued on Robolectric's main looper, such as callbacks posted there,
            // before teardown; without this they could still be waiting when the Activity is
            // destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            game.pause().stop().destroy();
        }

        private static void call(String module, String function, String... keyValues) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Strings are read in pairs (i, i+1): "key","yz_game_id" gives {key=yz_game_id}. A
            // trailing unpaired string is dropped, and no strings give an empty map.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
            Object result = BCoreModuleManager.getInstance().invoke(module, function, params);
            System.out.println("invoke " + module + "." + function + " -> " + result);
        }
    }
}

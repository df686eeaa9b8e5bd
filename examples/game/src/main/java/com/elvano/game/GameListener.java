/*
 * Implements OnModuleListener by writing each callback as one line, "callback module.method json",
 * both to standard output and to logcat under tag Game.
 */
package com.elvano.game;

import android.util.Log;

import com.elvano.bcore.base.OnModuleListener;

/**
 * Prints every callback the SDK sends to the game.
 */
public class GameListener implements OnModuleListener {

    @Override
    public void onModule(String module, String methodName, String jsonParams) {
        String line = "callback " + module + "." + methodName + " " + jsonParams;
        System.out.println(line);
        Log.i("Game", line);
    }
}

/*
 * Passes attachBaseContext and onCreate to the SDK manager after their super calls.
 * attachBaseContext hands over only the base context, while applicationOnCreate receives the
 * Application itself.
 */
package com.elvano.game002;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.common.BCoreModuleManager;

/**
 * The game's Application on the earlier core: hands its calls to the SDK.
 */
public class Game002Application extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BCoreModuleManager.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BCoreModuleManager.getInstance().applicationOnCreate(this);
    }
}

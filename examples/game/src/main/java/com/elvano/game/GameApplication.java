/*
 * Forwards the Application's process-level callbacks to the SDK manager, each after its super
 * call. attachBaseContext passes both the Application and the raw base context, and it runs before
 * onCreate. appOnCreate therefore always follows it.
 */
package com.elvano.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.elvano.bcore.base.BCoreModuleManager;

/**
 * The game's Application: hands every call to the SDK, which loads the modules named by the
 * config assets.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super, so the Application already has base attached when the SDK receives
        // it.
        BCoreModuleManager.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BCoreModuleManager.getInstance().appOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BCoreModuleManager.getInstance().appOnConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BCoreModuleManager.getInstance().appOnLowMemory();
    }
}

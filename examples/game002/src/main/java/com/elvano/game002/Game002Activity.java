/*
 * Ties the Activity to the SDK manager of the com.elvano.bcore.common package. init takes only the
 * Activity and a listener, given here as a lambda that prints "callback module.method json" to
 * standard output. The other callbacks pass their arguments straight on. Super runs before the SDK
 * on create, start, restart and resume, and after it on pause, stop and destroy, so the SDK
 * handles teardown while the Activity is still in its earlier state.
 */
package com.elvano.game002;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.common.BCoreModuleManager;

/**
 * The game's Activity on the earlier core: starts the SDK with a listener that prints every
 * callback, and hands it every Activity callback.
 */
public class Game002Activity extends Activity {

    /**
     * Taken once at construction; Game002Application and Game002Start reach the SDK through the
     * same getInstance call.
     */
    private final BCoreModuleManager sdk = BCoreModuleManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda only prints, and it compiles because the listener type has a single abstract
        // method taking three values.
        sdk.init(this, (module, method, json) -> System.out.println("callback " + module + "." + method + " " + json));
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        sdk.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }
}

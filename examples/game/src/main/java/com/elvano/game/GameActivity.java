/*
 * Connects the game's single Activity to the SDK manager. onCreate starts the SDK with an empty
 * parameter map and a GameListener. Every later lifecycle, intent, activity-result, permission,
 * saved-state and configuration event is then passed to the same manager with its arguments
 * unchanged. On the way up (create, start, restart, resume) the framework's super call runs first.
 * On the way down (pause, stop, destroy) the SDK is called first, so it handles each teardown step
 * before the Activity itself leaves its current state.
 */
package com.elvano.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreModuleManager;

import java.util.HashMap;

/**
 * The game's Activity: starts the SDK with a listener and hands it every Activity callback.
 */
public class GameActivity extends Activity {

    /**
     * Taken once when the Activity object is constructed, before onCreate; GameApplication reaches
     * the SDK through the same getInstance call.
     */
    private final BCoreModuleManager sdk = BCoreModuleManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is empty, so init receives no extra settings; module callbacks are delivered to
        // the GameListener created here.
        sdk.init(this, new HashMap<String, String>(), new GameListener());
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
        // The SDK is called before super here and in onStop and onDestroy, the reverse of the
        // start-up methods.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so whatever the SDK writes goes into the same Bundle the framework has
        // just filled.
        sdk.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }
}

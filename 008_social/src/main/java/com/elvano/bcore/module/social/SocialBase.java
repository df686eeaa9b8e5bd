/*
 * Base class for every social plugin: SocialModule creates subclasses from the "jar_name" entries
 * of its config, stores them under getFuncPrefix(), and forwards application and activity
 * lifecycle calls to each one. Every hook here only logs its own name, so a subclass overrides
 * just the hooks it needs.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

abstract public class SocialBase {

    /**
     * SocialModule keys its plugin map by this value and sends any function name that starts with
     * it to this plugin, so two plugins returning the same prefix leave only the later one
     * registered.
     */
    abstract public String getFuncPrefix();

    /**
     * extr is the "extr" string from this plugin's sdk_list entry, or empty when reading it threw.
     */
    public void attachBaseContext(Application app, Context base, String extr) {
        BCoreLog.d("attachBaseContext");
    }

    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
    }

    public void appOnConfigurationChanged(Configuration config) {
        BCoreLog.d("appOnConfigurationChanged");
    }

    public void appOnLowMemory() {
        BCoreLog.d("appOnLowMemory");
    }

    public void resetActivity(Activity activity) {
        BCoreLog.d("resetActivity");
    }

    /**
     * Receives the same params map SocialModule.init got; no listener is passed, so results go
     * back through SocialCallback.
     */
    public void init(Activity activity, Map<String, String> params) {
        BCoreLog.d("init");
    }

    public void onStart() {
        BCoreLog.d("onStart");
    }

    public void onResume() {
        BCoreLog.d("onResume");
    }

    public void onPause() {
        BCoreLog.d("onPause");
    }

    public void onStop() {
        BCoreLog.d("onStop");
    }

    public void onRestart() {
        BCoreLog.d("onRestart");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
    }

    public void onDestroy() {
        BCoreLog.d("onDestroy");
    }
}

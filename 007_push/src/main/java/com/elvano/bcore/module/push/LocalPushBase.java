/*
 * Gives a local push plugin default hooks for the app and activity lifecycle, each of which only
 * writes its own name to the debug log. Nothing here is abstract, so a subclass compiles with no
 * overrides, unlike RemotePushBase, which requires registerPush and bindUser.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * Base class for the local push plugin (the sdk_list entry with extr.islocal "1"). PushModule calls its public functions by name, and hands it the lifecycle calls when there is no remote plugin. Every hook here only logs, so a plugin overrides just the hooks it needs.
 */
public abstract class LocalPushBase {

    /**
     * extr is the "extr" object of the plugin's sdk_list entry as JSON text.
     */
    public void attachBaseContext(Application app, Context base, String extr) {
        // extr is ignored here, so a plugin that needs its settings has to override this hook.
        BCoreLog.d("attachBaseContext");
    }

    public void init(Activity activity, Map<String, String> params) {
        BCoreLog.d("init");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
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

    public void onDestroy() {
        BCoreLog.d("onDestroy");
    }
}

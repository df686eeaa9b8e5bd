/* stubs/: plain stand-in for a local push service's plug-in (see PushPlugins). Its functions are
 * reached by name through invoke("push", name, params). */
package com.elvano.pushplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.module.push.LocalPushBase;

import java.util.Map;

public class LocalPushImpl extends LocalPushBase {

    private static final LocalPushImpl mInstance = new LocalPushImpl();

    public static LocalPushImpl getInstance() {
        return mInstance;
    }

    @Override
    public void attachBaseContext(Application app, Context base, String extr) {
        PushPlugins.log("local", "attachBaseContext " + extr);
    }

    @Override
    public void init(Activity activity, Map<String, String> params) {
        PushPlugins.log("local", "init " + params);
    }

    /** Schedules a local notification: answers addLocalPush with what it was given. */
    public void addLocalPush(Map<String, Object> params) {
        PushPlugins.log("local", "addLocalPush " + params);
        PushPlugins.answer("addLocalPush", "local push added", PushPlugins.toJson(params));
    }

    @Override
    public void onNewIntent(Intent intent) {
        PushPlugins.log("local", "onNewIntent " + intent);
        PushPlugins.opened(intent);
    }

    @Override
    public void onStart() {
        PushPlugins.log("local", "onStart");
    }

    @Override
    public void onResume() {
        PushPlugins.log("local", "onResume");
    }

    @Override
    public void onPause() {
        PushPlugins.log("local", "onPause");
    }

    @Override
    public void onStop() {
        PushPlugins.log("local", "onStop");
    }

    @Override
    public void onRestart() {
        PushPlugins.log("local", "onRestart");
    }

    @Override
    public void onDestroy() {
        PushPlugins.log("local", "onDestroy");
    }
}

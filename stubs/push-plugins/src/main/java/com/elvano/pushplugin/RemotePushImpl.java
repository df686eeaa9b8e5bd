/* stubs/: plain stand-in for a remote push service's plug-in (see PushPlugins). */
package com.elvano.pushplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.module.push.RemotePushBase;

import java.util.Map;
import java.util.UUID;

public class RemotePushImpl extends RemotePushBase {

    private static final RemotePushImpl mInstance = new RemotePushImpl();

    public static RemotePushImpl getInstance() {
        return mInstance;
    }

    private final String mToken = UUID.randomUUID().toString();

    @Override
    public void attachBaseContext(Application app, Context base, String extr) {
        PushPlugins.log("remote", "attachBaseContext " + extr);
    }

    @Override
    public void init(Activity activity, Map<String, String> params) {
        PushPlugins.log("remote", "init " + params);
    }

    @Override
    public void registerPush(Map<String, Object> params) {
        PushPlugins.log("remote", "registerPush " + params);
        PushPlugins.answer("registerPush", "register success", mToken);
    }

    @Override
    public void bindUser(Map<String, Object> params) {
        PushPlugins.log("remote", "bindUser " + params);
        PushPlugins.answer("bindUser", "bind success", PushPlugins.toJson(params));
    }

    @Override
    public void onNewIntent(Intent intent) {
        PushPlugins.log("remote", "onNewIntent " + intent);
        PushPlugins.opened(intent);
    }

    @Override
    public void onStart() {
        PushPlugins.log("remote", "onStart");
    }

    @Override
    public void onResume() {
        PushPlugins.log("remote", "onResume");
    }

    @Override
    public void onPause() {
        PushPlugins.log("remote", "onPause");
    }

    @Override
    public void onStop() {
        PushPlugins.log("remote", "onStop");
    }

    @Override
    public void onRestart() {
        PushPlugins.log("remote", "onRestart");
    }

    @Override
    public void onDestroy() {
        PushPlugins.log("remote", "onDestroy");
    }
}

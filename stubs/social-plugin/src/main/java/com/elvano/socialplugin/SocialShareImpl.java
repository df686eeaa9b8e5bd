/* stubs/: plain stand-in for a social sign-in/sharing service's plug-in, which cannot be had. Its
 * functions start with the prefix "share"; it logs every call (tag SocialPlugin) and answers
 * through SocialCallback.normal as a real plug-in would. */
package com.elvano.socialplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.social.SocialBase;
import com.elvano.bcore.module.social.SocialCallback;

import java.util.Map;

public class SocialShareImpl extends SocialBase {

    public static final String TAG = "SocialPlugin";

    private static final SocialShareImpl mInstance = new SocialShareImpl();

    public static SocialShareImpl getInstance() {
        return mInstance;
    }

    @Override
    public String getFuncPrefix() {
        return "share";
    }

    /** Shares a link: answers shareLink with code 1 and what was shared. */
    public boolean shareLink(Map<String, Object> params) {
        log("shareLink " + params);
        return SocialCallback.normal("shareLink", 1, "share success",
                params == null ? new JSONObject() : new JSONObject(params));
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    @Override
    public void attachBaseContext(Application app, Context base, String extr) {
        log("attachBaseContext " + extr);
    }

    @Override
    public void appOnCreate(Context context) {
        log("appOnCreate");
    }

    @Override
    public void appOnConfigurationChanged(Configuration config) {
        log("appOnConfigurationChanged");
    }

    @Override
    public void appOnLowMemory() {
        log("appOnLowMemory");
    }

    @Override
    public void resetActivity(Activity activity) {
        log("resetActivity");
    }

    @Override
    public void init(Activity activity, Map<String, String> params) {
        log("init " + params);
    }

    @Override
    public void onStart() {
        log("onStart");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onStop() {
        log("onStop");
    }

    @Override
    public void onRestart() {
        log("onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
    }
}

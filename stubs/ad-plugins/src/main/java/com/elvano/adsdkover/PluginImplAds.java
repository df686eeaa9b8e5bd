/* stubs/: plain stand-in for the ad service's plug-in, which cannot be had; it logs every call with
 * its arguments (tag PluginImplAds). */
package com.elvano.adsdkover;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

public class PluginImplAds extends AdvertTemplate {

    public static final String TAG = "PluginImplAds";

    private static final PluginImplAds mInstance = new PluginImplAds();

    public static PluginImplAds getInstance() {
        return mInstance;
    }

    @Override
    public void attachBaseContext(Application app, Context context, String adSdkInfo) {
        Log.i(TAG, "attachBaseContext " + adSdkInfo);
    }

    @Override
    public void appOnCreate(Context context, String adSdkInfo) {
        Log.i(TAG, "appOnCreate " + adSdkInfo);
    }

    @Override
    public void init(Activity context, String extrasInfo) {
        Log.i(TAG, "init " + extrasInfo);
    }

    @Override
    public void track(String eventId, Map<String, String> eventData) {
        Log.i(TAG, "track " + eventId + " " + eventData);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}

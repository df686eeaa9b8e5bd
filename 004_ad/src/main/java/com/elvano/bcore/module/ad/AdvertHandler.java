/*
 * Routes the ad module's lifecycle and event-tracking calls to one AdvertTemplate plugin that is
 * looked up by class name. attachBaseContext must run first: it stores the sdk_list string from
 * the extras JSON and obtains the plugin. Every later call forwards that string or its own
 * arguments to the plugin, and does nothing while the plugin is null. The open flag gates each
 * lifecycle call but not track.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告模块处理类
 */

public class AdvertHandler {
    /**
     * Holder idiom: the instance is created when InstanceImpl is first loaded, on the first
     * getInstance call, and the JVM's class initialisation makes that happen once.
     */
    private static class InstanceImpl {
        private static final AdvertHandler mInstance = new AdvertHandler();
    }

    public final static AdvertHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static final String SDK_PLUGIN_ADS = "com.elvano.adsdk.PluginImplAds";
    /**
     * Null until attachBaseContext obtains the plugin, so calls made before then, or after a
     * failed lookup, are no-ops.
     */
    private AdvertTemplate mPlugin;
    /**
     * Value of the sdk_list key from the extras JSON. It stays null when the extras are empty or
     * do not parse, and is then passed on to the plugin as null.
     */
    private String mAdInfo;
    /**
     * Starts true, so lifecycle calls are forwarded until open(false) is called.
     */
    private boolean open = true;

    /**
     * Returns true only when a plugin instance was obtained and handed the sdk_list value; on
     * false, mPlugin is left null.
     */
    public boolean attachBaseContext(Application app, Context context, String extrasInfo) {
        if (!TextUtils.isEmpty(extrasInfo)) {
            JSONObject json = JsonUtils.parseObject(extrasInfo);
            if (json != null)
                mAdInfo = json.getString("sdk_list");
        }
        BCoreLog.v("advert info: " + mAdInfo);
        mPlugin = ClassUtils.getInstance(SDK_PLUGIN_ADS, AdvertTemplate.class);
        if (mPlugin != null) {
            mPlugin.attachBaseContext(app, context, mAdInfo);
            return true;
        }
        return false;
    }

    public void appOnCreate(Context context) {
        if (!open) {
            BCoreLog.d("appOnCreate: ad module is close, finish");
            return;
        }
        BCoreLog.d("appOnCreate: ad module is open, start");
        if (mPlugin != null)
            mPlugin.appOnCreate(context, mAdInfo);
    }

    public void init(Activity context, final OnModuleListener listener) {
        if (!open) {
            BCoreLog.d("init: ad module is close, finish");
            return;
        }
        BCoreLog.d("init: ad module is open, start");
        if (mPlugin != null) {
            mPlugin.init(context, mAdInfo);
        }
    }

    public void onStart() {
        if (!open) {
            BCoreLog.d("onStart: ad module is close, finish");
            return;
        }
        BCoreLog.d("onStart: ad module is open, start");
        if (mPlugin != null)
            mPlugin.onStart();
    }

    public void onStop() {
        if (!open) {
            BCoreLog.d("onStop: ad module is close, finish");
            return;
        }
        BCoreLog.d("onStop: ad module is open, start");
        if (mPlugin != null)
            mPlugin.onStop();
    }

    public void onResume() {
        if (!open) {
            BCoreLog.d("onResume: ad module is close, finish");
            return;
        }
        BCoreLog.d("onResume: ad module is open, start");
        if (mPlugin != null)
            mPlugin.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!open) {
            BCoreLog.d("onActivityResult: ad module is close, finish");
            return;
        }
        BCoreLog.d("onActivityResult: ad module is open, start");
        if (mPlugin != null)
            mPlugin.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        if (!open) {
            BCoreLog.d("onPause: ad module is close, finish");
            return;
        }
        BCoreLog.d("onPause: ad module is open, start");
        if (mPlugin != null)
            mPlugin.onPause();
    }

    /**
     * Unlike the lifecycle methods, this runs whatever open is set to. The event_id entry is
     * required. The whole map, event_id included, is copied with each value turned into a string
     * by StringUtil.toString. Example: {event_id: "login", level: 3} gives the action from "login"
     * and a map with the keys event_id and level.
     */
    public void track(Map<String, Object> params) {
        if (params == null || params.get("event_id") == null) {
            BCoreLog.d("event: params is null, finish");
            return;
        }
        String action = StringUtil.toString(params.get("event_id"));
        BCoreLog.d("action: event_id is " + action + ", start");
        if (mPlugin != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> params_entry : params.entrySet()) {
                map.put(params_entry.getKey(), StringUtil.toString(params_entry.getValue()));
            }
            mPlugin.track(action, map);
        }
    }

    /**
     * Only calls made after this one are affected.
     */
    public void open(boolean open) {
        this.open = open;
    }

}

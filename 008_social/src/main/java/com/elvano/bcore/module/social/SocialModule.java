/*
 * Singleton module that loads social plugins listed in a JSON config, forwards every application
 * and activity lifecycle hook to each loaded plugin, and routes function calls to the plugin whose
 * prefix starts the function name. attachBaseContext must run first, because it is the only place
 * plugins are added; every other hook returns early, and callFunction returns null, while none are
 * loaded. init hands the host's listener to the base module, and plugins report results through
 * SocialCallback.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialModule extends BCoreModule {

    /**
     * Holder class: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceImpl {
        private static final SocialModule mInstance = new SocialModule();
    }

    public final static SocialModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the module.
     */
    private SocialModule() {
        super();
    }

    // 插件实例
    private Map<String, SocialBase> mPlugins = new HashMap<String, SocialBase>();
    private OnModuleListener mListener;

    /**
     * config must be JSON with an "sdk_list" array, and each entry names a SocialBase class in
     * "jar_name". This must run before the other hooks, because they only reach plugins stored in
     * mPlugins.
     */
    public void attachBaseContext(Application app, Context base, String config) {
        BCoreLog.d("attachBaseContext");
        JSONObject object = JsonUtils.parseObject(config);
        JSONArray sdkArray = object.getJSONArray("sdk_list");
        // A missing or empty list loads no plugins, so every later hook does nothing.
        if (sdkArray == null || sdkArray.size() <= 0) {
            BCoreLog.e("social module init failed, please check config file");
            return;
        }
        for (Object sdk : sdkArray)
        {
            // Each entry is turned back into a string and parsed again as its own object.
            JSONObject sdkJson = JsonUtils.parseObject(StringUtil.toString(sdk));
            BCoreLog.d("sdkid=" + sdkJson.getString("sdk_id"));
            // Entries for which no SocialBase instance is returned are skipped without a message.
            SocialBase plugin = ClassUtils.getInstance(sdkJson.getString("jar_name"), SocialBase.class);
            if (plugin != null) {
                // A later entry with the same prefix replaces an earlier one, and HashMap order,
                // not config order, decides which plugin each hook reaches first.
                mPlugins.put(plugin.getFuncPrefix(), plugin);
                String extr = "";
                // If reading "extr" throws, the plugin gets an empty string.
                try {
                    extr = sdkJson.getString("extr");
                } catch (Exception ignore) {

                }
                // The plugin gets its own attachBaseContext right after it is registered, before
                // the next entry loads.
                plugin.attachBaseContext(app, base, extr);
            }
        }
    }

    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.appOnCreate(context);
        }
    }

    public void appOnConfigurationChanged(Configuration config) {
        BCoreLog.d("appOnConfigurationChanged");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.appOnConfigurationChanged(config);
        }
    }

    public void appOnLowMemory() {
        BCoreLog.d("appOnLowMemory");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.appOnLowMemory();
        }
    }

    @Override
    public void resetActivity(Activity activity) {
        // The base module is reset first, then each plugin gets the new activity.
        super.resetActivity(activity);
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.resetActivity(activity);
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> param, OnModuleListener listener) {
        super.init(activity, param, listener);
        // Stored before the empty check, so the listener is kept even when no plugin loaded.
        this.mListener = listener;
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.init(activity, param);
        }
    }

    /**
     * Example: with prefixes "wx" and "qq", "wxShare" goes to the "wx" plugin; if one prefix
     * starts another, such as "wx" and "wxpay", which plugin gets "wxpayShare" depends on map
     * order.
     */
    public Object callFunction(String funcName, Map<String, Object> param) {
        if (mPlugins.size() <= 0) {
            BCoreLog.w("social module init failed, please check config file");
            return null;
        }
        for (String key : mPlugins.keySet()) {
            // A null or empty name returns null on the first key checked.
            if (TextUtils.isEmpty(funcName)) {
                return null;
            }
            if (funcName.startsWith(key)) {
                // The full function name, not the part after the prefix, is passed along with the
                // module name and params, and whatever ClassUtils.invoke returns is handed back.
                return ClassUtils.invoke(mPlugins.get(key), getModuleName(), funcName, param);
            }
        }
        // No loaded prefix starts the name.
        BCoreLog.w("there is no contains instance of this method: " + funcName);
        return null;
    }

    /**
     * Same module name SocialCallback puts on the results it sends.
     */
    public String getModuleName() {
        return "social";
    }

    public String getModuleVersion() {
        return "1.0.0";
    }

    /**
     * From here on each hook calls the plugins one after another with no exception handling, so a
     * plugin that throws keeps the remaining plugins from being called.
     */
    public void onStart() {
        BCoreLog.d("onStart");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onStart();
        }
    }

    public void onResume() {
        BCoreLog.d("onResume");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onResume();
        }
    }

    public void onPause() {
        BCoreLog.d("onPause");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onPause();
        }
    }

    public void onStop() {
        BCoreLog.d("onStop");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onStop();
        }
    }

    public void onRestart() {
        BCoreLog.d("onRestart");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    /**
     * Every plugin receives every activity result, so each one must check requestCode itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Plugins stay in the map after onDestroy, so later hooks still reach them.
     */
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        if (mPlugins.size() < 1) {
            return;
        }
        for (SocialBase plugin : mPlugins.values()) {
            plugin.onDestroy();
        }
    }

}

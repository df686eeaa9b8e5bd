/*
 * Exposes the ad feature to the module framework as the singleton module named "advert". It passes
 * each lifecycle call straight to the AdvertHandler singleton, which owns the plugin and its
 * state. attachBaseContext has to come before the other calls, because it is where the handler
 * obtains its plugin.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * 广告模块
 */

public class AdvertModule extends BCoreModule {
    private static class InstanceImpl {
        private static final AdvertModule mInstance = new AdvertModule();
    }

    private AdvertModule() {
    }

    public final static AdvertModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * When the handler cannot obtain its plugin, the module is marked forbidden in
     * BCoreModuleManager under its name "advert". This method does not itself stop later calls;
     * the handler ignores them while it has no plugin.
     */
    public void attachBaseContext(Application app, Context context, String extrasInfo) {
        BCoreLog.d("attachBaseContext");
        if (!AdvertHandler.getInstance().attachBaseContext(app, context, extrasInfo)) {
            BCoreLog.w(getModuleName() + " module init failed");
            BCoreModuleManager.getInstance().setModuleForbid(getModuleName());
        }
    }

    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        AdvertHandler.getInstance().appOnCreate(context);
    }

    /**
     * The base class init runs before the handler's init, and manifestInfo is passed only to the
     * base.
     */
    @Override
    public void init(Activity context, Map<String, String> manifestInfo, final OnModuleListener listener) {
        super.init(context, manifestInfo, listener);
        BCoreLog.d("init");
        AdvertHandler.getInstance().init(context, listener);
    }

    /**
     * Hands the handler, the module name, the event id and the params to ClassUtils.invoke and
     * returns its result unchanged. Which handler method that call reaches is decided by
     * ClassUtils.
     */
    public Object callFunction(String eventId, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        return ClassUtils.invoke(AdvertHandler.getInstance(), getModuleName(), eventId, params);
    }

    public void onStart() {
        BCoreLog.d("onStart");
        AdvertHandler.getInstance().onStart();
    }

    public void onStop() {
        BCoreLog.d("onStop");
        AdvertHandler.getInstance().onStop();
    }

    public void onResume() {
        BCoreLog.d("onResume");
        AdvertHandler.getInstance().onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        AdvertHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        BCoreLog.d("onPause");
        AdvertHandler.getInstance().onPause();
    }

    public String getModuleName() {
        return "advert";
    }

    public String getModuleVersion() {
        return "1.0.0";
    }

}

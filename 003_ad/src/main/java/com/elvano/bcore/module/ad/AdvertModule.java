/*
 * Registers the ad feature with the core module system under the name advert and forwards each
 * framework call to the shared AdvertHandler, logging first. If the handler fails to load its
 * plugin in attachBaseContext, the module asks the manager to forbid it.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class AdvertModule extends BCoreModule {

    private final String TAG = AdvertModule.class.getSimpleName();

    private static class InstanceImpl {
        private static final AdvertModule mInstance = new AdvertModule();
    }

    private AdvertModule() {
    }

    public static AdvertModule getInstance() {
        return InstanceImpl.mInstance;
    }

    public void attachBaseContext(Application application, Context context, String parameters) {
        BCoreLog.d(TAG,"attachBaseContext");
        // Uses the same "advert" key that getModuleName returns.
        if (!AdvertHandler.getInstance().attachBaseContext(parameters)) {
            BCoreLog.d(TAG,"advert module init failed");
            BCoreModuleManager.getInstance().setModuleForbid("advert");
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        // Runs the base init before the handler's. params are not given to the handler, which
        // receives only the activity and listener.
        super.init(activity, params, listener);
        BCoreLog.d(TAG,"init");
        AdvertHandler.getInstance().init(activity, listener);
    }

    public Object callFunction(String name, Map<String, Object> parameters) {
        BCoreLog.d(TAG,"callFunction");
        // Hands the handler, the "advert" key, the requested name and the parameters to
        // ClassUtils.invoke, and returns its result unchanged.
        return ClassUtils.invoke(AdvertHandler.getInstance(),
                "advert", name, parameters);
    }

    public void onStart() {
        BCoreLog.d(TAG,"onStart");
        AdvertHandler.getInstance().onStart();
    }

    public void onStop() {
        BCoreLog.d(TAG,"onStop");
        AdvertHandler.getInstance().onStop();
    }

    public void onResume() {
        BCoreLog.d(TAG,"onResume");
        AdvertHandler.getInstance().onResume();
    }

    public void onPause() {
        BCoreLog.d(TAG,"onPause");
        AdvertHandler.getInstance().onPause();
    }

    public String getModuleName() {
        return "advert";
    }

    public String getModuleVersion() {
        return "4.0.0";
    }
}

/*
 * Registers the stats module with the BCore framework as "stats" and initialises AnalysisSDK at
 * most once. appOnCreate does this only in the main process, and callFunction does it from the
 * held activity before forwarding the call to StatsExternal through ClassUtils.invoke. The
 * activity and module listener that StatsModule inherits from BCoreModule are what StatsExternal
 * and StatsInternal read.
 */
package com.elvano.bcore.module.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.ClassUtils;

import java.util.List;
import java.util.Map;

public class StatsModule extends BCoreModule {

    private static class InstanceImpl {
        private static final StatsModule mInstance = new StatsModule();
    }

    private StatsModule() {
    }

    public static StatsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private boolean isInit = false;

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("applicationOnCreate");
        context = context.getApplicationContext();
        // only initialise in the main process
        if(context .getPackageName().equals(getCurrentProcessName(context))) {
            initStats(context);
        }
    }

    /**
     * Scans the running processes for this process's pid and returns its name, or null when none
     * matches.
     */
    private String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        // Does nothing after the first successful init; with a null activity it only logs a
        // warning, and the call is still forwarded.
        initStats(mActivity);
        return ClassUtils.invoke(StatsExternal.getInstance(), "stats", funcName, params);
    }

    public void initStats(Context context) {
        if (isInit) {
            return;
        }
        if (context == null) {
            BCoreLog.w("init stats module failed, context is null");
            return;
        }
        BCoreLog.d("init stats module start");
        // isForeign from BCoreUrls is passed unchanged as AnalysisSDK's foreign flag.
        boolean isForeign = BCoreUrls.getInstance().isForeign();
        AnalysisSDK.getInstance().init(context, isForeign);
        BCoreLog.d("init stats module end");

        // Set only after AnalysisSDK.init returns, so if init throws the flag stays false and the
        // next call tries again.
        isInit = true;
    }


    @Override
    public String getModuleName() {
        return "stats";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.1";
    }
}

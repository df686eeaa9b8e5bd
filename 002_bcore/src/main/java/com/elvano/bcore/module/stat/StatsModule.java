/*
 * Module registered as "stats" that initializes LogCollector once and routes callFunction to
 * StatsExternal. initStats can be triggered from applicationOnCreate (main process only), from
 * init with the activity, or lazily from callFunction; the isInit flag makes every call after the
 * first successful one a no-op. initStats reads sp_url_type from ConfigHandler's base config, so
 * the endpoint choice depends on the config module having run attachBaseContext first.
 */
package com.elvano.bcore.module.stat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.elvano.bcore.common.BCoreLog;
import com.elvano.bcore.common.BCoreModule;
import com.elvano.bcore.common.BCoreModuleManager;
import com.elvano.bcore.common.BCoreUtils;
import com.elvano.bcore.common.OnModuleListener;
import com.elvano.bcore.module.config.ConfigConst;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.sdk.log.LogCollector;

import java.util.Map;

/**
 * @description: 统计模块
 */
public class StatsModule extends BCoreModule {

    private final String TAG = StatsModule.class.getSimpleName();

    /**
     * Set only by init, so a callFunction before init hands initStats a null context unless
     * initialization already happened.
     */
    private Activity mActivity;

    private StatsModule() {
    }

    public static StatsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final StatsModule mInstance = new StatsModule();
    }

    @Override
    public void attachBaseContext(Context context, String configInfo) {
        BCoreLog.i(TAG, "attachBaseContext");
    }

    /**
     * Applicaiton初始化日志采集模块
     * @param context 全局context
     */
    @Override
    public void applicationOnCreate(Context context) {
        BCoreLog.i(TAG, "applicationOnCreate");
        //仅在主进程创建时初始化日志收集工具
        if(context.getPackageName().equals(getCurrentProcessName(context))) {
            initStats(context);
        }
    }


    /**
     * Set only after LogCollector.init, so an attempt that failed on a null context can be retried
     * later.
     */
    private boolean isInit = false;

    /**
     * 获取进程名称
     * @param context 上下文
     * @return 当前进程名，未找到时为null
     */
    private String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the entry whose pid matches this process, and returns null if none does.
        for(ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if(appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }

        return null;
    }

    @Override
    public void init(Activity activity, OnModuleListener onModuleListener) {
        BCoreLog.i(TAG, "init");

        this.mActivity = activity;
        //初始化日志采集模块
        initStats(activity);
    }

    @Override
    public Object callFunction(String key, Map<String, Object> params) {
        // Covers the case where applicationOnCreate ran outside the main process and init has not
        // happened yet.
        initStats(mActivity);
        // Like ConfigModule, this passes the handler instance, whose public methods are looked up.
        return BCoreUtils.invoke(StatsExternal.getInstance(), key, params);
    }

    public void initStats(Context context) {
        if(isInit) {
            return;
        }

        BCoreLog.d(TAG, "start init stats module");
        // A null context forbids the module and leaves isInit false.
        if(context == null) {
            BCoreLog.w(TAG, "init stats module failed, context is null");
            BCoreModuleManager.getInstance().setModuleForbid(getModuleName());
            return;
        }

        //初始化日志收集的链接类型（1：正式）
        String type = ConfigHandler.getInstance().getConfig(ConfigConst.SP_URL_TYPE, "1");
        //type为1表示正式，其余都为测试
        LogCollector.init(context, "1".equals(type));
        // Example: with no base config loaded, or with sp_url_type missing or "", getConfig
        // returns the default "1", so LogCollector starts on the formal endpoint.
        isInit = true;
        BCoreLog.d(TAG, "init stats module success: type=" + type);
    }

    @Override
    public String getModuleName() {
        // Name passed to setModuleForbid when initialization fails.
        return "stats";
    }
}

/*
 * Module registered under the name "config" that delegates all work to ConfigHandler.
 * attachBaseContext parses the config files and, when that reports false, asks BCoreModuleManager
 * to forbid this module. init only logs. callFunction passes a key and a parameter map to
 * BCoreUtils.invoke on the ConfigHandler instance.
 */
package com.elvano.bcore.module.config;

import android.app.Activity;
import android.content.Context;

import com.elvano.bcore.common.BCoreLog;
import com.elvano.bcore.common.BCoreModule;
import com.elvano.bcore.common.BCoreModuleManager;
import com.elvano.bcore.common.BCoreUtils;
import com.elvano.bcore.common.OnModuleListener;

import java.util.Map;

/**
 * @description: 配置模块单例
 */
public class ConfigModule extends BCoreModule {

    private final String TAG = ConfigModule.class.getSimpleName();

    private ConfigModule() {
    }

    public static ConfigModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ConfigModule mInstance = new ConfigModule();
    }

    @Override
    public String getModuleName() {
        // Same string ConfigHandler looks for as module_name when deciding which entry carries
        // sdk_list.
        return "config";
    }

    @Override
    public void attachBaseContext(Context base, String param) {
        BCoreLog.i(TAG, "attachBaseContext");
        //初始化配置文件内容 -- 主配置文件和模块化的配置文件 返回值为是否初始化成功
        if(!ConfigHandler.getInstance().attachBaseContext(base)) {
            BCoreLog.e(TAG, "init config failed, please check");
            //如果配置文件解析出错则禁止该模块东西
            BCoreModuleManager.getInstance().setModuleForbid(getModuleName());
        }
    }

    @Override
    public void init(Activity activity, OnModuleListener listener) {
        BCoreLog.i(TAG, "init");
    }

    @Override
    public Object callFunction(String key, Map<String, Object> params) {
        BCoreLog.i(TAG, "callFunction");
        //统一调用配置中心的方法，通过反射
        return BCoreUtils.invoke(ConfigHandler.getInstance(), key, params);
    }
}

/*
 * Keeps the single registry of loaded BCore modules and routes every entry point to them.
 * attachBaseContext lets ConfigModule read configuration, stores ConfigModule under "config", and
 * loads the module list from ConfigHandler into a name-keyed HashMap. The lifecycle methods,
 * applicationOnCreate and init call the same method on each cached module. invoke forwards one
 * call to a named module, and setModuleForbid drops a module. If the map is still empty, init
 * loads modules itself, but those modules miss attachBaseContext.
 */
package com.elvano.bcore.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.config.ConfigModule;

import java.util.HashMap;
import java.util.Map;

public class BCoreModuleManager {

    private final static String TAG = BCoreModuleManager.class.getSimpleName();

    /**
     * Holder class: the JVM creates mInstance once, when getInstance first touches InstanceImpl,
     * with no explicit locking.
     */
    private static class InstanceImpl {
        private static final BCoreModuleManager mInstance = new BCoreModuleManager();
    }

    private BCoreModuleManager() {
    }

    public static final BCoreModuleManager getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 模块缓存对象
     */
    private Map<String, BCoreModule> mModuleCache = new HashMap<String, BCoreModule>();

    /**
     * attachBaseContext时进行初始化逻辑
     *
     * @param context 上下文信息
     */
    public void attachBaseContext(Context context) {
        BCoreLog.i(TAG, "attachBaseContext");

        // 初始化配置模块
        ConfigModule.getInstance().attachBaseContext(context, null);

        // 初始化其他功能模块类
        Map<String, String> modules = ConfigHandler.getInstance().getModules();
        // With no module list, ConfigModule is not cached either. The map stays empty, so init
        // later tries loading again.
        if (modules != null && modules.size() > 0) {
            // ConfigModule goes in first under "config". initModules skips that name, so this
            // instance is the one that lifecycle calls and invoke reach.
            mModuleCache.put(BCoreConst.config.MODULE_NAME, ConfigModule.getInstance());
            initModules(context, modules, true);
        } else {
            BCoreLog.e(TAG, "attachBaseContext: init module config failed");
        }
    }

    /**
     * applicationOnCreate时进行模块相关初始化操作
     *
     * @param context 上下文
     */
    public void applicationOnCreate(Context context) {
        BCoreLog.i(TAG, "applicationOnCreate");

        // Iteration follows HashMap order, not configuration order, so no module can count on
        // another having run first.
        for (BCoreModule module : mModuleCache.values()) {
            module.applicationOnCreate(context);
        }
    }

    /**
     * init时进行模块相关的初始化操作
     *
     * @param activity           上下文
     * @param onModuleListener   是否初始化成功回调接口
     */
    public void init(Activity activity, OnModuleListener onModuleListener) {
        BCoreLog.i(TAG, "init");

        // An empty map means attachBaseContext was not called or found no modules. The retry uses
        // the Activity as the Context.
        if (mModuleCache.size() <= 0) {
            // 模块没有初始化，尝试重新初始化
            BCoreLog.d(TAG, "init: again init module");
            ConfigModule.getInstance().attachBaseContext(activity, null);
            Map<String, String> modules = ConfigHandler.getInstance()
                    .getModules();
            if (modules != null && modules.size() > 0) {
                mModuleCache.put(BCoreConst.config.MODULE_NAME,
                        ConfigModule.getInstance());
                // callAttach is false, so modules loaded here get no attachBaseContext call,
                // though ConfigModule did get one just above.
                initModules(activity, modules, false);
            } else {
                BCoreLog.w(TAG,
                        "init: again init module failed, please check config file");
                // Returning here calls no module's init, so onModuleListener gets no callback on
                // this path.
                return;
            }
        }

        for (BCoreModule module : mModuleCache.values()) {
            // Every cached module, ConfigModule included, receives the same listener instance.
            module.init(activity, onModuleListener);
        }
    }

    /**
     * 其他功能模块统一调度入口
     *
     * @param moduleName 对应模块名
     * @param funcName   方法名
     * @param params     额外参数
     * @return 模块自行实现
     */
    public Object invoke(String moduleName, String funcName,
                         Map<String, Object> params) {
        BCoreLog.i(TAG, "invoke: " + moduleName + ", " + funcName);

        // Lookup is exact string equality on module_name. Null comes back for an unknown or
        // forbidden module, and also when callFunction itself returns null.
        BCoreModule module = mModuleCache.get(moduleName);
        if (module != null) {
            return module.callFunction(funcName, params);
        }

        BCoreLog.w(TAG, (moduleName + " NoSuchModule, ignore"));
        return null;
    }

    /**
     * Activity生命周期方法统一调度入口
     */
    public void onStart() {
        BCoreLog.i(TAG, "onStart");

        // Each lifecycle method below logs once, then calls the same hook on every cached module
        // in HashMap order.
        for (BCoreModule module : mModuleCache.values()) {
            module.onStart();
        }
    }

    public void onResume() {
        BCoreLog.i(TAG, "onResume");

        for (BCoreModule module : mModuleCache.values()) {
            module.onResume();
        }
    }

    public void onPause() {
        BCoreLog.i(TAG, "onPause");

        for (BCoreModule module : mModuleCache.values()) {
            module.onPause();
        }
    }

    public void onStop() {
        BCoreLog.i(TAG, "onStop");

        for (BCoreModule module : mModuleCache.values()) {
            module.onStop();
        }
    }

    public void onRestart() {
        BCoreLog.i(TAG, "onRestart");

        for (BCoreModule module : mModuleCache.values()) {
            module.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.i(TAG, "onNewIntent");

        for (BCoreModule module : mModuleCache.values()) {
            module.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.i(TAG, "onActivityResult");

        for (BCoreModule module : mModuleCache.values()) {
            // Every module receives every result, so each one must check requestCode to find its
            // own.
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.i(TAG, "onSaveInstanceState");

        for (BCoreModule module : mModuleCache.values()) {
            module.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        BCoreLog.i(TAG, "onConfigurationChanged");

        for (BCoreModule module : mModuleCache.values()) {
            module.onConfigurationChanged(configuration);
        }
    }

    public void onDestroy() {
        BCoreLog.i(TAG, "onDestroy");

        for (BCoreModule module : mModuleCache.values()) {
            module.onDestroy();
        }
    }

    /**
     * 模块初始化入口
     *
     * @param context            上下文信息
     * @param modules            所有模块信息
     * @param callAttach         是否调用模块的attachBaseContext
     */
    public void initModules(Context context,
                            Map<String, String> modules, boolean callAttach) {
        BCoreLog.d(TAG, "start init module instance");

        // Only the values are read; each is one module's JSON text, and its map key plays no part.
        for (String moduleInfo : modules.values()) {
            JSONObject obj = JsonUtils.parseObject(moduleInfo);

            String moduleName = obj.getString("module_name");
            // Calling equals on the constant also handles a null module_name without throwing.
            if (BCoreConst.config.MODULE_NAME.equals(moduleName)) {
                // 配置模块已经处理，跳过即可
                continue;
            }

            String jarName = obj.getString("jar_name");
            // 加载指定的模块文件
            BCoreModule module = BCoreUtils.classLoading(jarName);
            if (module != null) {
                // put replaces any earlier module with the same module_name. The module is cached
                // before attachBaseContext, so an exception from that call leaves it cached and
                // stops the remaining entries.
                mModuleCache.put(moduleName, module);
                BCoreLog.i(TAG,
                        (moduleName + " init instance success"));

                if (callAttach) {
                    BCoreLog.d(TAG, "call " + moduleName
                            + " attachBaseContext interface");
                    module.attachBaseContext(context, moduleInfo);
                }
            } else {
                BCoreLog.w(TAG,
                        (moduleName + " init instance failed"));
            }
        }
        BCoreLog.d(TAG, "all module is loading completed");
    }

    /**
     * 禁止使用相关模块
     *
     * @param moduleName 模块名称
     */
    public void setModuleForbid(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            BCoreLog.e(TAG, "forbid module is empty, invalid");
            return;
        }
        BCoreLog.e(TAG, "module: " + moduleName + " Has been banned");
        // Removing a name stops its lifecycle calls and makes invoke return null for it. Removing
        // "config" drops ConfigModule too, and removing an absent name changes nothing.
        mModuleCache.remove(moduleName);
    }
}

/*
 * Declares the abstract base that every pluggable BCore module extends. BCoreModuleManager loads a
 * subclass and, on the attachBaseContext path, passes it that module's JSON entry. It later calls
 * applicationOnCreate, init with a shared listener, callFunction for each invoke, and each
 * Activity lifecycle hook. Only four methods are abstract; every other hook defaults to a debug
 * line naming the module, so a subclass overrides just the events it needs.
 */
package com.elvano.bcore.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

public abstract class BCoreModule {

    /**
     * TAG is the base class's simple name, so default-hook logs from all subclasses share one tag
     * and differ only by the module name in the message.
     */
    private static final String TAG = BCoreModule.class.getSimpleName();

    /**
     * Appears in the default log lines. The manager's cache key comes from module_name in
     * configuration, not from this method.
     */
    public abstract String getModuleName();

    /**
     * 对模块加载前的初始化操作
     *
     * @param context    上下文信息
     * @param moduleInfo 模块信息
     */
    public abstract void attachBaseContext(Context context, String moduleInfo);

    /**
     * 在Application生命周期中调用
     *
     * @param context 上下文信息
     */
    public void applicationOnCreate(Context context) {
        BCoreLog.d(TAG, (getModuleName() + " module no impl applicationOnCreate"));
    }

    /**
     * 初始化模块操作
     *
     * @param context  上下文信息
     * @param callback 是否初始化成功回调接口
     */
    public abstract void init(Activity context, OnModuleListener callback);

    /**
     * 执行此功能模块的相关业务逻辑
     *
     * @param funcName   方法名
     * @param params     额外的业务接口传递参数
     * @return 返回数据由对应业务接口方法需要时实现。
     */
    public abstract Object callFunction(String funcName, Map<String, Object> params);

    /**
     * 生命周期中的事件调用接口
     */
    public void onStart() {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onStart"));
    }

    public void onResume() {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onResume"));
    }

    public void onPause() {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onPause"));
    }

    public void onStop() {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onStop"));
    }

    public void onRestart() {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onRestart"));
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onNewIntent"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onActivityResult"));
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onSaveInstanceState"));
    }

    public void onConfigurationChanged(Configuration configuration) {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onConfigurationChanged"));
    }

    public void onDestroy() {
        BCoreLog.d(TAG, (getModuleName() + " module no impl onDestroy"));
    }

}

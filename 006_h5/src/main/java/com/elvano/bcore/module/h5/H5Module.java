/*
 * Adapts the H5 web SDK to the module framework. One lazily created instance does three jobs.
 * During init it registers the SDK's pay, common-call and page-close callbacks. It routes game
 * calls by function name to the H5SDKHandler singleton. It forwards the host activity's resume,
 * pause and activity-result events to the H5 SDK. The handler reads this instance's activity and
 * listener back when it opens pages or reports events.
 */
package com.elvano.bcore.module.h5;

import android.app.Activity;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.h5sdklib.WebActivity.H5SDK;

import java.util.Map;

/**
 * H5sdk h5的包装器类
 *
 * @version 1.0.0
 */
public class H5Module extends BCoreModule {

    /**
     * 单例模式
     *
     */
    private static class InstanceImpl {
        /**
         * Holder idiom: the instance is built the first time getInstance() touches this nested
         * class, and JVM class initialization makes that happen once.
         */
        private static final H5Module mInstance = new H5Module();
    }

    /**
     * 获取单例类对象
     *
     * @return H5Module对象
     */
    public static H5Module getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 重写父类中的获取包装器名称方法
     *
     * @return 包装器名称
     */
    @Override
    public String getModuleName() {
        return H5SDKConstant.MODULE_NAME;
    }

    /**
     * 重写父类中的获取包装器的版本方法
     *
     * @return 包装器的版本
     */
    @Override
    public String getModuleVersion() {
        /** h5sdk 包装器的版本号 */
        return "1.0.0";
    }

    /**
     * 初始化h5sdk的包装器
     *
     * @param activity 上下文环境
     * @param params   初始化参数
     * @param listener 包装器回调
     */
    @Override
    public void init(Activity activity, Map<String, String> params,
                     OnModuleListener listener) {
        // The parent setup runs before the callbacks below are registered; those callbacks fetch
        // the listener from this same instance only when an H5 event arrives.
        super.init(activity, params, listener);

        BCoreLog.d("H5Module:init");
        // These three calls only register listeners with the H5 SDK; nothing is sent to the page
        // here.
        H5SDKHandler.getInstance().callNativeAPIForPay();
        H5SDKHandler.getInstance().callNativeAPIForCommon();
        H5SDKHandler.getInstance().H5ViewDidClose();
    }

    /**
     * 重写父类中的处理方法
     *
     * @param funcName   方法名
     * @param extrasData 参数信息
     * @return 处理结果
     */
    @Override
    public Object callFunction(String funcName, Map<String, Object> extrasData) {

        BCoreLog.d("H5Module:callFunction|方法名为：" + funcName);
        // The handler singleton, module name, function name and data go to ClassUtils.invoke, and
        // its return value is passed back as is; function names in H5SDKConstant, such as
        // openH5View, match handler methods.
        return ClassUtils.invoke(H5SDKHandler.getInstance(), H5SDKConstant.MODULE_NAME, funcName, extrasData);
    }

    /**
     * 重写父类中的游戏生命周期onResume方法
     */
    @Override
    public void onResume() {

        BCoreLog.d("H5Module:onResume");
        H5SDK.getInstance().onResume();
    }

    /**
     * 重写父类中的游戏生命周期onPause方法
     */
    @Override
    public void onPause() {

        BCoreLog.d("H5Module:onPause");
        H5SDK.getInstance().onPause();
    }

    /**
     * 重写父类中的游戏生命周期onActivityResult方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        BCoreLog.d("H5Module:onActivityResult");
        H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

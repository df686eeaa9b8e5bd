/*
 * Connects the handler to the module framework as a lazily created singleton. attachBaseContext
 * must run first, because it passes the configuration string to the handler's init. callFunction
 * hands the method name and arguments to ClassUtils.invoke, with the handler as target. Until init
 * has filled the handler's map, getValue finds nothing and returns null.
 */
package com.elvano.bcore.module.elvano;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * 模块主体类定义，所有内部对外接口调用均由此类转接。
 *
 */
public class ElvanoModule extends BCoreModule {
    /**
     * The holder class is initialized only when getInstance first runs, so the single instance is
     * created at that point and only once.
     */
    private static class InstanceImpl {
        private static final ElvanoModule mInstance = new ElvanoModule();
    }

    private ElvanoModule() {
    }

    public static final ElvanoModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void attachBaseContext(Application app,Context baseContext, String yzConfig) {
        BCoreLog.d("attachBaseContext");
        // A failed init disables this module under the "elvano" name instead of throwing.
        if (!ElvanoHandler.getInstance().init(yzConfig)){
            BCoreLog.w("elvano moudle init failed");
            BCoreModuleManager.getInstance().setModuleForbid("elvano");
        }
    }

    @Override
    public Object callFunction(String methodName, Map<String, Object> args) {
        BCoreLog.d("callFunction");
        // The handler instance is the target, and "elvano" matches getModuleName.
        return ClassUtils.invoke(ElvanoHandler.getInstance(), "elvano", methodName, args);
    }

    /**
     * Must equal the "elvano" literal used above for forbidding and dispatch.
     */
    @Override
    public String getModuleName() {
        return "elvano";
    }

    @Override
    public String getModuleVersion() {
        return "4.0.0";
    }

}

/*
 * Singleton that sends push events back to the host: normalCallback fetches PushModule's current
 * listener and calls onModule with the push module name, function name and JSON text, or only logs
 * a warning when no listener is set.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

/**
 * 推送数据回调
 */
public class PushCallback {

    private PushCallback() {
    }

    private static class InstanceImpl {
        private static final PushCallback mInstance = new PushCallback();
    }

    public static final PushCallback getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Incoming notifications are reported under FUNC_PUSH.
     */
    public void pushCallback(String jsonStr) {
        normalCallback(PushConst.FUNC_PUSH, jsonStr);
    }

    public void normalCallback(String funcName, String jsonStr) {
        BCoreLog.d("normalCallback: " + funcName + ", " + jsonStr);
        OnModuleListener listener = PushModule.getInstance().getModuleListener();
        if (listener != null) {
            listener.onModule(PushConst.MODULE_NAME, funcName, jsonStr);
        } else {
            BCoreLog.w("module listener is null, push callback invalid");
        }
    }

}

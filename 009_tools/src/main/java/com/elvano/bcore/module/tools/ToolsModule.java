/*
 * Registers the tools module as one shared BCoreModule named "tools", version "4.0.0".
 * callFunction passes a method name and parameter map through ClassUtils.invoke to the
 * ToolsHandler singleton, but only after the module is initialized. Before initialization it logs
 * a warning and returns null.
 */
package com.elvano.bcore.module.tools;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ToolsModule extends BCoreModule {
    private static class InstanceImpl {
        private static final ToolsModule mInstance = new ToolsModule();
    }
    
    private ToolsModule() {
    	
    }
    
    public static final ToolsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    public String getModuleVersion() {
        return "4.0.0";
    }
    
    public String getModuleName() {
        return "tools";
    }
    
    public Object callFunction(String method, Map<String, Object> map) {
        BCoreLog.d("callFunction");
        if(isInit()){
        	return ClassUtils.invoke(ToolsHandler.getInstance(), "tools", method, map);
        } else {
        	BCoreLog.w("tool module uninit, please init");
        }
        return null;
    }

}

/*
 * Registers config handling as the module "config", version 1.0.0, through a lazily created
 * singleton. Every operation delegates to the ConfigHandler singleton: loading the files, merging
 * the config string passed at attach time, and forwarding named actions with their params through
 * ClassUtils.invoke.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ConfigModule extends BCoreModule {

	// 静态内部类实现单例
	private static class InstanceImpl {
		private static final ConfigModule mInstance = new ConfigModule();
	}

	private ConfigModule() {
    }
	
	public static ConfigModule getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * Must run before attachBaseContext, because the handler's merge there writes into the map
	 * this load creates.
	 */
	public Map<String, JSONObject> initConfigFile(Context context) {
		return ConfigHandler.getInstance().initConfigFile(context);
	}
	
	@Override
	public String getModuleName() {
		return "config";
	}

	@Override
	public String getModuleVersion() {
		return "1.0.0";
	}

	@Override
	public void attachBaseContext(Application main, Context context, String config) {
		BCoreLog.d("attachBaseContext");
		ConfigHandler.getInstance().attachBaseContext(config);
	}

	@Override
	public Object callFunction(String action, Map<String, Object> params) {
		BCoreLog.d("callFunction");
		return ClassUtils.invoke(ConfigHandler.getInstance(), getModuleName(), action, params);
	}	
	
}

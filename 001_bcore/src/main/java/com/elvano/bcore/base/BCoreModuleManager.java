/*
 * Loads the program's modules from configuration and passes Android application and activity
 * events on to each of them. attachBaseContext must run first: it reads the config entries, builds
 * each module with ClassUtils from its "jar_name", and caches it under its "module_name". A second
 * pass then gives each cached module its own config as a JSON string. Later calls such as
 * appOnCreate, init and the lifecycle methods loop over that cache. invoke sends a named function
 * call to a single module, and setModuleForbid drops a module so that later loops and calls skip
 * it.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.internal.LogC;
import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BCoreModuleManager{
	
	/**
	 * Keyed by the config's "module_name", so a repeated name keeps the last instance loaded.
	 * HashMap iteration order does not follow config order, so modules receive broadcasts in no
	 * fixed order.
	 */
	private Map<String,BCoreModule> mModuleCache ;   //缓存实例化module模块列表
	private OnModuleListener mModuleListener;
	private Activity mActivity;
	
	/**
	 * Holder idiom: the JVM builds the single instance the first time getInstance touches this
	 * class, and class initialisation is thread-safe.
	 */
	private static class InstanceImpl {
		private final static BCoreModuleManager mInstance = new BCoreModuleManager();
	}
	private BCoreModuleManager(){
		mModuleCache = new HashMap<String,BCoreModule>();
	}
	public final static BCoreModuleManager getInstance() {
	    return InstanceImpl.mInstance;
	}
	public Activity getActivity(){
		return mActivity;
	}
	public OnModuleListener getModuleListener(){
		return mModuleListener;
	}
	
	/**
	 * Must be called before any other method. If the config is empty or missing, the cache stays
	 * empty, so appOnCreate later logs an error and init returns early.
	 */
	public void attachBaseContext(Application application, Context context){
		BCoreLog.initClientLog(context);
		BCoreLog.d(LogC.LIFE_ATTACH_BASE_CONTEXT);
		Map<String,JSONObject> mapConfig = ConfigModule.getInstance().initConfigFile(context);
		if (mapConfig == null || mapConfig.isEmpty()) {
			BCoreLog.e("init config file failed, applicaton end");
			return;
		}
		
		BCoreLog.d("init module instance start");
		// First pass only builds instances. A module whose class fails to load is logged and left
		// out of the cache.
		for (JSONObject config : mapConfig.values()) {
			String strModuleName = config.getString("module_name");
			BCoreModule instance = ClassUtils.classLoading(config.getString("jar_name"));
			if (instance != null) {
				mModuleCache.put(strModuleName, instance);
				BCoreLog.d("module: "+ strModuleName +"_v"+instance.getModuleVersion()+" init instance success");
			}else{
				BCoreLog.w("module: "+ strModuleName +" init instance failed");
			}
		}
		BCoreLog.d("init module instance end");
		
		BCoreLog.d("instance count " + mModuleCache.size());
		// Second pass: each module's attachBaseContext runs only after every instance has been
		// built. A config entry whose load failed finds null in the cache and is skipped.
		for (JSONObject config : mapConfig.values()) {
			String strModuleName = config.getString("module_name");
			BCoreModule instance = mModuleCache.get(strModuleName);
			if (instance != null) {
				instance.attachBaseContext(application, context, config.toJSONString());
			}
		}
	}
	public void appOnCreate(Context applicationContext)  {
		BCoreLog.d(LogC.LIFE_APP_ON_CREATE);
		// An empty cache is only logged here; the loop below then does nothing.
		if (mModuleCache.size() <= 0) {
			BCoreLog.e("don't have a module, please check config file!");
		}
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.appOnCreate(applicationContext);
		}
	}
	public void appOnConfigurationChanged(Configuration newConfig) {
		BCoreLog.d(LogC.LIFE_APP_ON_CONFIGURATION_CHANGED);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.appOnConfigurationChanged(newConfig);
		}
	}

	public void appOnLowMemory() {
		BCoreLog.d(LogC.LIFE_APP_ON_LOW_MEMORY);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.appOnLowMemory();
		}
	}
	/**
	 * A null or finishing activity is ignored, so the previous mActivity stays in place and no
	 * module is notified.
	 */
	public void resetActivity(Activity activity) {
		BCoreLog.d(LogC.RESET_ACTIVITY);
		if (activity != null && !activity.isFinishing()) {
			mActivity = activity;
			Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
			while (iterator.hasNext()) {
				BCoreModule module = iterator.next();
				module.resetActivity(activity);
			}
		}else {
			BCoreLog.w("activity is null or isFinishing: " + activity);
		}
	}
	
	/**
	 * With no modules, this returns before storing the listener, so invoke's not-found callback
	 * will not fire. Modules receive the given activity even when resetActivity rejected it.
	 */
	public void init(Activity activity, Map<String, String> config,
			OnModuleListener onModuleListener) {
		BCoreLog.d(LogC.INIT);
		if (mModuleCache.size() <= 0) {
			BCoreLog.e("init error, may be no config application, or failed to read config file, please check!");
			return;
		}
		mModuleListener = onModuleListener;
		resetActivity(activity);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.init(activity, config, onModuleListener);
		}
	}

	/**
	 * @param moduleName moduleName
	 * @param funcName funcName
	 */
	public Object invoke(String moduleName, String funcName, Map<String, Object> params){
		// Returns whatever the module's callFunction returns. For an unknown or forbidden name,
		// the listener (if set) gets JSON with code BCORE_NO_SUCH_MODULE and a message, and the
		// method returns null. params must be non-null because of the toString call below.
		BCoreLog.d("call invoke: "+ moduleName +", "+ funcName);
		BCoreLog.v(params.toString());
		BCoreModule module = mModuleCache.get(moduleName);
		if (module != null) {
			return module.callFunction(funcName, params);
		}
		if (mModuleListener != null) {
			JSONObject callBackData = new JSONObject();
			callBackData.put("code", BCoreCode.BCORE_NO_SUCH_MODULE);
			callBackData.put("msg", "NoSuchModule, please check whether call moduleName error, or module has forbid");
			mModuleListener.onModule(moduleName, funcName, callBackData.toJSONString());
		}
		
		BCoreLog.w(moduleName + " NoSuchModule, please check whether call moduleName error, or module has forbid");
		return null;
	}

	/**
	 * Each activity lifecycle method below follows the same pattern: log its LogC marker, then
	 * pass the same arguments to every cached module. An exception from one module stops the
	 * remaining ones from being called.
	 */
	public void onStart() {
		BCoreLog.d(LogC.LIFE_ON_START);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onStart();
		}
	}

	public void onResume() {
		BCoreLog.d(LogC.LIFE_ON_RESUME);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onResume();
		}
	}

	public void onPause() {
		BCoreLog.d(LogC.LIFE_ON_PAUSE);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onPause();
		}
	}

	public void onStop() {
		BCoreLog.d(LogC.LIFE_ON_STOP);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onStop();
		}
	}

	public void onRestart() {
		BCoreLog.d(LogC.LIFE_ON_RESTART);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onRestart();
		}
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d(LogC.LIFE_ON_NEW_INTENT);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onNewIntent(intent);
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d(LogC.LIFE_ON_ACTIVITY_RESULT);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onActivityResult(requestCode, resultCode, data);
		}
	}
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
		BCoreLog.d(LogC.LIFE_ON_REQUEST_PERMISSION_RESULT);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d(LogC.LIFE_ON_SAVE_INSTANCE_STATE);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onSaveInstanceState(outState);
		}
	}
	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d(LogC.LIFE_ON_CONFIGURATION_CHANGED);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy() {
		BCoreLog.d(LogC.LIFE_ON_DESTROY);
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			module.onDestroy();
		}
	}
	
	/**
	 * Matches on the module's own getModuleName, not on the cache key. Returns "" when no module
	 * named "platform" is loaded or it has been forbidden.
	 */
	public String getSdkVersion(){
		Iterator<BCoreModule> iterator = mModuleCache.values().iterator();
		while (iterator.hasNext()) {
			BCoreModule module = iterator.next();
			if ("platform".equals(module.getModuleName())) {
				return module.getModuleVersion();
			}
		}
		return "";
	}
	
	/**
	 * After removal, broadcasts skip the module and invoke reports it as missing. A name that is
	 * not in the cache changes nothing, but success is still logged.
	 */
	public void setModuleForbid(String moduleName){
		BCoreLog.d(LogC.FORBID_START);
		if (TextUtils.isEmpty(moduleName)) {
			BCoreLog.w(LogC.FORBID_ERROR);
			return;
		}
		BCoreLog.w(moduleName + LogC.FORBID_SUCCESS);
		mModuleCache.remove(moduleName);
		BCoreLog.d(LogC.FORBID_END);
	}
	
}

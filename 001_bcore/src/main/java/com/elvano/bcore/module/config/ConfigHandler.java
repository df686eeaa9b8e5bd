/*
 * Loads the base and module config JSON files into one flat string map held by a singleton, and
 * splits module entries out for the caller. It then answers lookups by key. initConfigFile must
 * run first: it creates mBaseInfo, which attachBaseContext merges extra values into and which
 * getConfigInfo reads. The version file is handed on to ConfigVersion only after at least one
 * module is found.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigHandler {
	/**
	 * Null until the base file parses. Once set, later initConfigFile calls return an empty map at
	 * once, even if the earlier call stopped at the module file.
	 */
	private Map<String, String> mBaseInfo;
	
	// 静态内部类实现单例
	private static class InstanceImpl {
		private static final ConfigHandler mInstance = new ConfigHandler();
	}
	
	private ConfigHandler() {
	}
	
	/**
	 * The holder class builds the instance on the first getInstance call, with no explicit
	 * locking.
	 */
	public static final ConfigHandler getInstance() {
		return InstanceImpl.mInstance;
	}
	
	/**
	 * 初始化配置文件
	 * @param context
	 * @return 注册模块列表
	 */
	public Map<String, JSONObject> initConfigFile(Context context) {
		BCoreLog.d("read file start");
		Map<String, JSONObject> moduleList = new HashMap<String, JSONObject>();
		// A repeat call does not re-read files and yields no modules, so the first caller owns the
		// module list.
		if (null != mBaseInfo) {
			BCoreLog.d("init file success");
			return moduleList;
		}
		
		// 读取配置文件
		String baseInfo = AppUtils.readFileToString(context, ConfigConst.CONFIG_BASE);
		if (TextUtils.isEmpty(baseInfo)) {
			BCoreLog.e("init config file failed, file is empty, please check file " + ConfigConst.CONFIG_BASE);
			return moduleList;
		}
		
		mBaseInfo = JsonUtils.parseObject(baseInfo, HashMap.class);
		BCoreLog.v("baseInfo: " + mBaseInfo);
		// An empty parsed map still stays assigned, so a later call also returns early.
		if (null == mBaseInfo || mBaseInfo.isEmpty()) {
			BCoreLog.e("init config file failed, convert wrong, please check file " + ConfigConst.CONFIG_BASE);
			BCoreLog.e("file content: " + baseInfo);
			return moduleList;
		}
		BCoreLog.d("read config file end");
		
		String moduleInfo = AppUtils.readFileToString(context, ConfigConst.CONFIG_MODULE);
		if (TextUtils.isEmpty(moduleInfo)) {
			BCoreLog.e("init module config file failed, file is empty, please check file " + ConfigConst.CONFIG_MODULE);
			return moduleList;
		}
		
		JSONObject modulesInfo = JsonUtils.parseObject(moduleInfo);
		BCoreLog.v("modulesInfo: " + modulesInfo);
		if (null == modulesInfo || modulesInfo.isEmpty()) {
			BCoreLog.e("init module config file failed, convert wrong, please check file " + ConfigConst.CONFIG_MODULE);
			BCoreLog.e("file content: " + moduleInfo);
			return moduleList;
		}
				
		// Each top-level entry of the module file takes one of two routes. For example,
		// {"p":{"module_name":"pay"},"encrypt":"1"} yields the module list {pay: {...}} and sets
		// encrypt to "1" in mBaseInfo, overriding the base file's value for that key. Two modules
		// with the same module_name keep only the later one.
		for (Map.Entry<String, Object> entry : modulesInfo.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			BCoreLog.v("key: " + key + ", value: " + value);
			if (null == value) {
				BCoreLog.w("key: " + key + ", value is empty");
				continue;
			}
			
			if (value instanceof JSONObject) {
				// The entry is re-parsed from its text, so the stored module JSON is a new object.
				JSONObject moduleJson = JsonUtils.parseObject(value.toString());
				if (moduleJson.containsKey(ConfigConst.MODULE_NAME)) { // 模块信息
					String moduleName = moduleJson.getString(ConfigConst.MODULE_NAME);
					BCoreLog.d("module: " + moduleName + " read success");
					moduleList.put(moduleName, moduleJson);
				} else { // 其他信息，当set值处理
					BCoreLog.d("key: " + key + " read success");
					mBaseInfo.put(key, value.toString());
				}
			} else { // 其他信息，当set值处理
				BCoreLog.d("key: " + key + " read success");
				mBaseInfo.put(key, value.toString());
			}
		}
		
		// With no modules, the version file is never read and ConfigVersion keeps its empty
		// defaults.
		if (moduleList.isEmpty()) {
			BCoreLog.e("init module config file failed, no module, please check file " + ConfigConst.CONFIG_MODULE);
			return moduleList;
		}
		BCoreLog.d("init module config file end");
		BCoreLog.d("module count " + moduleList.size());
		// 初始化版本标识
		ConfigVersion.getInstance().init(AppUtils.readFileToString(context, ConfigConst.CONFIG_VERSION));
		BCoreLog.d("init config file end");
		return moduleList;
	}
	
	/**
	 * Merges every object in the config string's sdk_list array into mBaseInfo. For a shared key,
	 * later elements and this call override earlier values. Non-object elements are skipped, and
	 * an empty string or missing array changes nothing.
	 */
	public void attachBaseContext(String configJson) {
		if (TextUtils.isEmpty(configJson)) {
			return;
		}
		
		JSONObject json = JsonUtils.parseObject(configJson);
		JSONArray array = json.getJSONArray(ConfigConst.SDK_LIST);
		if (null == array || array.isEmpty()) {
			BCoreLog.w("config module content is empty,");
			return;
		}
		
		for (Object jsonObject : array) {
			if (null == jsonObject || !(jsonObject instanceof JSONObject)) {
				continue;
			}
			
			JSONObject element = JsonUtils.parseObject(jsonObject.toString());
			mBaseInfo.putAll(StringUtil.jsonToMap(element));
		}
	}
	
	/********************************* 对外提供 *********************************/
	public String getValue(Map<String, Object> params) {
		BCoreLog.d("getValue");
		
		if (null == params || null == params.get("key")) {
			BCoreLog.w("getValue failed, please put key");
			return null;
		}
		
		String key = StringUtil.toString(params.get("key"));
		String value = getConfigInfo(key, "");
		BCoreLog.d(key + "=" + value);
		return value;
	}
	
	/**
	 * The game id, config yz_game_id ("" when unset).
	 */
	public String getGameId() {
		return getConfigInfo(ConfigConst.YZGAME_ID, "");
	}
	
	/**
	 * Any missing, null or empty value falls back to defValue, and so does every lookup before
	 * mBaseInfo exists. For example, getConfigInfo("pay_mode", "0") returns "0" when pay_mode is
	 * unset or "".
	 */
	public String getConfigInfo(String key, String defValue) {
		String value = null;
		if (null != mBaseInfo) {
			value = StringUtil.toString(mBaseInfo.get(key));
		}
		
		if (TextUtils.isEmpty(value)) {
			value = defValue;
		}
		return value;
	}
}

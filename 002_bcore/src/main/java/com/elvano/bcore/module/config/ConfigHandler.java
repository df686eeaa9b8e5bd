/*
 * Singleton that loads the SDK's configuration once and answers key lookups. attachBaseContext
 * parses the base config into mSdkConfig. It then sorts the module config's top-level entries into
 * mModuleList (objects carrying module_name) or mModuleConfig (everything else), flattens the
 * "config" module's sdk_list into mConfigModuleConfig, and finally hands the version file to
 * ConfigVersion. getConfig(Map) looks in mConfigModuleConfig first and falls back to mSdkConfig.
 * Lookups made before attachBaseContext find no data and return defaults.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.common.BCoreLog;
import com.elvano.bcore.common.BCoreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 配置文件管理类
 */
public class ConfigHandler {

    private final String TAG = ConfigHandler.class.getSimpleName();

    //配置文件解析后的Map
    private Map<String, String> mSdkConfig;//融合配置文件
    private Map<String, String> mModuleConfig = new HashMap<>();//模块配置文件
    /**
     * Maps module name to the JSON text of its whole entry, filled only by attachBaseContext.
     */
    private Map<String, String> mModuleList = new HashMap<>();//模块化类列表最终结果
    /**
     * Merged key/value pairs from every object in the config module's sdk_list; a later object
     * overwrites earlier values for the same key, because putAll is used.
     */
    private Map<String, String> mConfigModuleConfig = new HashMap<>();

    private ConfigHandler() {
    }

    /**
     * The holder class is loaded, and the single instance built, on the first call here; JVM class
     * initialization makes that happen exactly once.
     */
    public static final ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ConfigHandler mInstance = new ConfigHandler();
    }

    /**
     * 配置文件初始化
     */
    public boolean attachBaseContext(Context context) {
        BCoreLog.d(TAG, "prepare init Config");
        // False here means "already initialized", so callers cannot tell it apart from a failed
        // parse. The guard only trips once a previous run produced both a base map and at least
        // one module; otherwise everything is re-read, and the maps are not cleared first.
        if(mSdkConfig != null && mModuleList.size() > 0) {
            BCoreLog.i(TAG, "config module is already initialized");
            return false;
        }

        BCoreLog.d(TAG, "start init config");
        //读取融合配置文件
        String config = BCoreUtils.readFileToString(context, ConfigConst.CONFIG_BASE);
        // Assigned before the module config is checked, so base-config lookups work even when the
        // method later returns false.
        mSdkConfig = JsonUtils.parseObject(config, HashMap.class);

        //读取模块配置文件
        String modConfig = BCoreUtils.readFileToString(context, ConfigConst.CONFIG_MODULE);
        JSONObject json = JsonUtils.parseObject(modConfig);
        // On an unparseable module config the method returns before the version file is read,
        // leaving ConfigVersion at its empty defaults.
        if(json == null) {
            BCoreLog.w(TAG, "module config is wrong, " + modConfig + ", please check!");
            return false;
        }
        BCoreLog.d(TAG, "start list module config");
        for(Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            if(value == null) {
                BCoreLog.w(TAG, "one module value is empty, invalid: ignored");
                continue;
            }

            if(value instanceof JSONObject) {
                JSONObject itemJson = JsonUtils.parseObject(value.toString());
                //区分模块化类列表和模块化属性数据
                if(itemJson.containsKey(ConfigConst.MODULE_NAME)) {
                    String moduleName = itemJson.getString(ConfigConst.MODULE_NAME);
                    BCoreLog.i(TAG, "module: " + moduleName + " join success");
                    // Example: an entry {"module_name":"config","sdk_list":[{"a":"1"},{"b":"2"}]}
                    // fills mConfigModuleConfig with a=1 and b=2 and is still listed in
                    // mModuleList under "config". If two entries share a module name, the one
                    // processed later replaces the first.
                    if("config".equals(moduleName)) {
                        init(entry.getValue().toString());
                    }

                    mModuleList.put(moduleName, entry.getValue().toString());
                } else {
                    BCoreLog.d(TAG, "key: " + entry.getKey() + " join success");
                    mModuleConfig.put(entry.getKey(), entry.getValue().toString());
                }
            } else {
                BCoreLog.d(TAG, "key: " + entry.getKey() + " join success");
                // Strings, numbers and arrays at the top level are kept as their toString text.
                mModuleConfig.put(entry.getKey(), entry.getValue().toString());
            }
        }

        //版本号等配置数据初始化
        BCoreLog.d(TAG, "ext init " + ConfigConst.CONFIG_VERSION);
        String spVersionContent = BCoreUtils.readFileToString(context, ConfigConst.CONFIG_VERSION);
        ConfigVersion.getInstance().init(spVersionContent);

        // Success needs a non-null base map and at least one module entry, so a module file
        // holding only plain attributes still yields false.
        if(mSdkConfig != null && mModuleList.size() > 0) {
            BCoreLog.d(TAG, "init config success: module count " + mModuleList.size());
            return true;
        }

        return false;
    }

    /**
     * 解析config模块的配置内容
     * @param modConfConfig 模块化配置文件模块化属性中的config属性
     */
    private void init (String modConfConfig){
        if(TextUtils.isEmpty(modConfConfig)) {
            return;
        }

        //config属性数据结构不规范，需要进一步处理
        JSONObject json = JsonUtils.parseObject(modConfConfig);

        // A missing or empty sdk_list adds nothing; non-object elements in it are skipped below.
        JSONArray array = json.getJSONArray(ConfigConst.SDK_LIST);
        if(array == null || array.isEmpty()) {
            return;
        }

        for(Object object : array) {
            if(object instanceof JSONObject) {
                mConfigModuleConfig.putAll(BCoreUtils.jsonToMap(JsonUtils.parseObject(object.toString())));
            }
        }
    }

    /**
     * 优先获取模块化配置文件通过config模块获取的数据
     */
    public String getConfig(Map<String, Object> params) {
        BCoreLog.d(TAG, "getConfig");
        // Needs a non-null map with a non-null "config_key"; otherwise the result is null rather
        // than "".
        if(params == null) {
            return null;
        }

        if(params.get("config_key") == null) {
            return null;
        }

        // Empty strings count as absent in both stores. A key found in neither gives "". Example:
        // "scheme_id" absent from the config module but present in the base file returns the base
        // value.
        String result = getConfigModule(params.get("config_key").toString(), "");
        if(TextUtils.isEmpty(result)) {
            return getConfig(params.get("config_key").toString(), "");
        }

        return result;
    }

    /**
     * 融合配置文件获取数据
     * @param key 关键词
     * @param value 默认值
     */
    public String getConfig(String key, String value) {
        String result = null;
        if(mSdkConfig != null) {
            // The map was filled as a raw HashMap, so the value goes through BCoreUtils.toString
            // instead of being used as a String directly.
            result = BCoreUtils.toString(mSdkConfig.get(key));
        }

        // A key holding "" returns the caller's default, just as a missing key does.
        return TextUtils.isEmpty(result) ? value : result;
    }

    /**
     * 解析模块化的Config的config标签
     * @param key 关键词
     * @param value 默认值
     */
    private String getConfigModule(String key, String value) {
        String result = null;
        if(mConfigModuleConfig != null) {
            result = mConfigModuleConfig.get(key);
        }

        return TextUtils.isEmpty(result) ? value : result;
    }

    /**
     * 获取模块化配置列表数据
     * @return 模块化配置最终数据
     */
    public Map<String, String> getModules() {
        // Returns the live field, so changes made by the caller alter the handler's own list.
        return mModuleList;
    }

}

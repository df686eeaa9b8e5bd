/*
 * String keys and file names shared by the config and stats modules. ConfigHandler reads the three
 * files named here, ConfigVersion walks the version keys, and StatsModule looks up SP_URL_TYPE in
 * the base config map.
 */
package com.elvano.bcore.module.config;

/**
 * @description: 关键词常量
 */
public class ConfigConst {
    /**
     * CONFIG_BASE and CONFIG_MODULE are read by ConfigHandler.attachBaseContext through
     * BCoreUtils.readFileToString. CONFIG_VERSION is read only after the module config parses as a
     * JSON object.
     */
    public static final String CONFIG_BASE = "bcore_config.json";
    public static final String CONFIG_MODULE = "bcore_module_config.json";
    //版本号配置文件
    public static final String CONFIG_VERSION = "sp_version";

    public static final String OSDK_CONF_ID = "osdk_conf_id"; //与融合相关
    public static final String SOLUTION_KEY = "solution_key";
    public static final String SCHEME_ID = "scheme_id";
    /**
     * StatsModule.initStats reads this through ConfigHandler.getConfig with the default "1", and
     * only the value "1" selects the formal log endpoint.
     */
    public static final String SP_URL_TYPE = "sp_url_type";
    public static final String GAME_TYPE = "game_type";
    public static final String OSDK_GAME_ID = "osdk_game_id";
    public static final String YZGAME_ID = "yzgame_id";
    public static final String ENCRYPT = "encrypt";
    public static final String SERVER_VERSION = "server_version";
    public static final String OSDK_CLIENT_SECRET = "osdk_client_secret";

    /**
     * ConfigHandler treats a module config entry as a module only when its object holds this key,
     * and stores it under this key's value rather than under the entry's own key.
     */
    public static final String MODULE_NAME = "module_name";//与 module_config 相关
    public static final String JAR_NAME = "jar_name";
    /**
     * Array inside the entry whose module name is "config"; every object in it is merged into one
     * lookup map.
     */
    public static final String SDK_LIST = "sdk_list";
    public static final String SDK_TYPE = "sdk_type";
    public static final String SDK_ID = "sdk_id";
    public static final String EXTR = "extr";

    /**
     * Top-level sections of the version file. Each one holds LOGIN_VERSION and PAY_VERSION
     * objects, and each of those carries CHANNEL_NAME and CHANNEL_VERSION.
     */
    public static final String THIRD_VERSION = "third_version";//与 sp_version相关
    public static final String PLUGIN_VERSION = "plugin_version";
    public static final String FRAME_VERSION = "frame_version";
    public static final String LOGIN_VERSION = "login_version";
    public static final String PAY_VERSION = "pay_version";
    public static final String CHANNEL_NAME = "channel_name";
    public static final String CHANNEL_VERSION = "channel_version";
}

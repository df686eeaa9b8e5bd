/*
 * Names the config files read at startup and the JSON keys looked up inside them. ConfigHandler
 * passes CONFIG_BASE, CONFIG_MODULE and CONFIG_VERSION to AppUtils.readFileToString as file names.
 * ConfigVersion reads the version keys at the bottom.
 */
package com.elvano.bcore.module.config;

public class ConfigConst {

	public static final String CONFIG_BASE = "bcore_config.json";
	public static final String CONFIG_MODULE = "bcore_module_config.json";
	public static final String CONFIG_VERSION = "sp_version";

	public static final String OSDK_CONF_ID = "osdk_conf_id";
	public static final String SOLUTION_KEY = "solution_key";
	public static final String SCHEME_ID = "scheme_id";
	public static final String SP_URL_TYPE = "sp_url_type";
	public static final String GAME_TYPE = "game_type";
	public static final String OSDK_GAME_ID = "osdk_game_id";
	public static final String YZGAME_ID = "yz_game_id";
	public static final String ENCRYPT = "encrypt";
	public static final String PAY_MODE = "pay_mode";

	/**
	 * An object in the module file that has this key is treated as a module and indexed by its
	 * value.
	 */
	public static final String MODULE_NAME = "module_name";
	public static final String JAR_NAME = "jar_name";

	/**
	 * Array key in the string given to attachBaseContext; each object element is merged into the
	 * base values.
	 */
	public static final String SDK_LIST = "sdk_list";
	public static final String SDK_TYPE = "sdk_type";
	public static final String SDK_ID = "sdk_id";
	public static final String EXTR = "extr";

	/**
	 * Sections of the version file, each holding a LOGIN_VERSION object and a PAY_VERSION array
	 * whose entries carry CHANNEL_NAME and CHANNEL_VERSION.
	 */
	public static final String THIRD_VERSION = "third_version";
	public static final String PLUGIN_VERSION = "plugin_version";
	public static final String FRAME_VERSION = "frame_version";
	public static final String LOGIN_VERSION = "login_version";
	public static final String PAY_VERSION = "pay_version";
	public static final String CHANNEL_NAME = "channel_name";
	public static final String CHANNEL_VERSION = "channel_version";
}

/*
 * Turns the version JSON into six display strings: login and pay versions for the third, plugin
 * and frame sources. getPluginVersion and getFrameVersion join a pair of them for output. Every
 * field starts as "". A missing section or key leaves the matching fields as they were, so a
 * second init does not clear earlier values.
 */
package com.elvano.bcore.module.config;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

public class ConfigVersion {
	
	private String thirdLoginVersion = ""; // 第三方assets登录包版本
	private String thirdPayVersion = ""; // 第三方assets支付包版本
	private String pluginLoginVersion = ""; // 独立包指定登录版本
	private String pluginPayVersion = ""; // 独立包指定支付版本
	private String frameLoginVersion = ""; // 渠道框架设置登录版本
	private String framePayVersion = ""; // 渠道框架设置支付版本
	
	// 静态内部类实现单例
	private static class InstanceImpl {
		private static final ConfigVersion mInstance = new ConfigVersion();
	}
	
	private ConfigVersion() {
	}
	
	public static ConfigVersion getInstance() {
		return InstanceImpl.mInstance;
	}
	
	/**
	 * Expected shape:
	 * {"third_version":{"login_version":{...},"pay_version":[...]},"plugin_version":{...},"frame_version":{...}}.
	 * Sections are parsed independently of one another.
	 */
	public void init(String configVersion) {
		JSONObject json = JsonUtils.parseObject(configVersion);
		if (null == json) {
			BCoreLog.w("init version config failed, ignored");
			return;
		}
		
		JSONObject thirdJson = json.getJSONObject(ConfigConst.THIRD_VERSION);
		parseThirdVersion(thirdJson);
		
		JSONObject pluginJson = json.getJSONObject(ConfigConst.PLUGIN_VERSION);
		parsePluginVersion(pluginJson);
		
		JSONObject frameJson = json.getJSONObject(ConfigConst.FRAME_VERSION);
		parseFrameVersion(frameJson);
	}
	
	private void parseThirdVersion(JSONObject json) {
		if (null == json) {
			return;
		}
		
		thirdLoginVersion = parseLoginName(json.getJSONObject(ConfigConst.LOGIN_VERSION));
		thirdPayVersion = parsePayName(json.getJSONArray(ConfigConst.PAY_VERSION));
	}
	
	private void parsePluginVersion(JSONObject json) {
		if (null == json) {
			return;
		}
		
		pluginLoginVersion = parseLoginName(json.getJSONObject(ConfigConst.LOGIN_VERSION));
		pluginPayVersion = parsePayName(json.getJSONArray(ConfigConst.PAY_VERSION));
	}
	
	private void parseFrameVersion(JSONObject json) {
		if (null == json) {
			return;
		}
		
		frameLoginVersion = parseLoginName(json.getJSONObject(ConfigConst.LOGIN_VERSION));
		framePayVersion = parsePayName(json.getJSONArray(ConfigConst.PAY_VERSION));
	}
	
	/**
	 * Formats one channel as name(version). For example,
	 * {"channel_name":"abc","channel_version":"2.1"} gives "abc(2.1)", and a missing object gives
	 * "".
	 */
	private String parseLoginName(JSONObject json) {
		if (null == json) {
			return "";
		}
		
		return json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")";
	}
	
	/**
	 * Joins every object entry as name(version) separated by "|". Two entries give "a(1)|b(2)".
	 * Non-object entries are skipped, and a null or empty array gives "".
	 */
	private String parsePayName(JSONArray jsonArray) {
		if (null == jsonArray) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		for (Object object : jsonArray) {
			if (!(object instanceof JSONObject)) {
				continue;
			}
			
			JSONObject json = (JSONObject) object;
			// The first appended entry is never empty because of the parentheses, so only the
			// first entry lacks the "|" prefix.
			if (sb.length() <= 0) {
				sb.append(json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")");
			} else {
				sb.append("|" + json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")");
			}
		}
		
		return sb.toString();
	}

	public String getThirdLoginVersion() {
		return thirdLoginVersion;
	}

	public String getThirdPayVersion() {
		return thirdPayVersion;
	}

	/**
	 * Omits an empty side rather than leaving a dangling "|". Login "x(1)" with pay "y(2)|z(3)"
	 * gives "x(1)|y(2)|z(3)", and login alone gives "x(1)".
	 */
	public String getPluginVersion() {
		if (TextUtils.isEmpty(pluginLoginVersion) && TextUtils.isEmpty(pluginPayVersion)) {
			return "";
		}
		
		if (TextUtils.isEmpty(pluginLoginVersion)) {
			return pluginPayVersion;
		}
		
		if (TextUtils.isEmpty(pluginPayVersion)) {
			return pluginLoginVersion;
		}
		
		return pluginLoginVersion + "|" + pluginPayVersion;
	}

	/**
	 * Combines the frame login and pay strings under the same rule as getPluginVersion.
	 */
	public String getFrameVersion() {
		if (TextUtils.isEmpty(frameLoginVersion) && TextUtils.isEmpty(framePayVersion)) {
			return "";
		}
		
		if (TextUtils.isEmpty(frameLoginVersion)) {
			return framePayVersion;
		}
		
		if (TextUtils.isEmpty(framePayVersion)) {
			return frameLoginVersion;
		}
		
		return frameLoginVersion + "|" + framePayVersion;
	}	
	
}

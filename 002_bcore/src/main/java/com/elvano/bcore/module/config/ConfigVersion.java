/*
 * Singleton holding six display strings, the login and pay versions for the third, plugin and
 * frame sections, all empty until set. init parses the version file's JSON. For each section,
 * parseVersion returns a {login, pay} pair, and parseName formats each entry as
 * channel_name(channel_version). Any section or entry that is absent keeps its current value, so
 * repeated init calls overwrite only what the file supplies. The setters change the same fields
 * directly.
 */
package com.elvano.bcore.module.config;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.common.BCoreLog;

/**
 * @description: 版本号配置数据类
 */
public class ConfigVersion {

    private final String TAG = ConfigVersion.class.getSimpleName();

    private ConfigVersion() {
    }

    public static ConfigVersion getInstance() {
        return ConfigVersion.InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final ConfigVersion mInstance = new ConfigVersion();
    }

    //第三方登录版本
    private String thirdLoginVersion = "";
    //第三方支付版本
    private String thirdPayVersion = "";
    //插件登录版本号
    private String pluginLoginVersion = "";
    //插件支付版本号
    private String pluginPayVersion = "";
    //框架登录版本号
    private String frameLoginVersion = "";
    //框架支付版本号
    private String framePayVersion = "";

    public void init(String versionConfig) {
        JSONObject json = JsonUtils.parseObject(versionConfig);
        // An unparseable file leaves all six values untouched.
        if(json == null) {
            BCoreLog.w(TAG, "sp_version init failed, json null, ignored");
            return;
        }

        // Example:
        // {"third_version":{"login_version":{"channel_name":"A","channel_version":"2.1"}}} sets
        // thirdLoginVersion to "A(2.1)". thirdPayVersion and the plugin and frame pairs keep their
        // previous values.
        String[] third = parseVersion(thirdLoginVersion, thirdPayVersion, json.getJSONObject(ConfigConst.THIRD_VERSION));
        thirdLoginVersion = third[0];
        thirdPayVersion = third[1];
        String[] plugin = parseVersion(pluginLoginVersion, pluginPayVersion, json.getJSONObject(ConfigConst.PLUGIN_VERSION));
        pluginLoginVersion = plugin[0];
        pluginPayVersion = plugin[1];
        String[] frame = parseVersion(frameLoginVersion, framePayVersion, json.getJSONObject(ConfigConst.FRAME_VERSION));
        frameLoginVersion = frame[0];
        framePayVersion = frame[1];
    }

    /**
     * 解析版本
     * @param login 当前登录版本
     * @param pay 当前支付版本
     * @param data 版本数据
     * @return 解析后的登录版本和支付版本
     */
    private String[] parseVersion(String login, String pay, JSONObject data) {
        // A missing section returns both current values unchanged.
        if(data == null) {
            return new String[] {login, pay};
        }
        // Index 0 is login and index 1 is pay; init reads the pair back in that order.
        return new String[] {parseName(login, data.getJSONObject(ConfigConst.LOGIN_VERSION)),
                parseName(pay, data.getJSONObject(ConfigConst.PAY_VERSION))};
    }

    /**
     * 获取版本号
     * @param version 当前版本号
     * @param json 版本数据
     * @return 渠道名(渠道版本)，无数据时返回当前版本号
     */
    private String parseName(String version, JSONObject json) {
        if(json == null) {
            // A missing login or pay object keeps the current value for that one entry only.
            return version;
        }
        // No check is made that either field exists; the two lookups are joined as name(version).
        return json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")";
    }

    public String getThirdLoginVersion() {
        return thirdLoginVersion;
    }

    /**
     * Values set here survive a later init unless the file supplies the same section and entry.
     */
    public void setThirdLoginVersion(String thirdLoginVersion) {
        this.thirdLoginVersion = thirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return thirdPayVersion;
    }

    public void setThirdPayVersion(String thirdPayVersion) {
        this.thirdPayVersion = thirdPayVersion;
    }

    public String getPluginLoginVersion() {
        return pluginLoginVersion;
    }

    public void setPluginLoginVersion(String pluginLoginVersion) {
        this.pluginLoginVersion = pluginLoginVersion;
    }

    public String getPluginPayVersion() {
        return pluginPayVersion;
    }

    public void setPluginPayVersion(String pluginPayVersion) {
        this.pluginPayVersion = pluginPayVersion;
    }

    public String getFrameLoginVersion() {
        return frameLoginVersion;
    }

    public void setFrameLoginVersion(String frameLoginVersion) {
        this.frameLoginVersion = frameLoginVersion;
    }

    public String getFramePayVersion() {
        return framePayVersion;
    }

    public void setFramePayVersion(String framePayVersion) {
        this.framePayVersion = framePayVersion;
    }
}

/* stubs/: replacement for the log collector's record: its type, event and fields. */
package com.elvano.sdk.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogInfo {

    private final String type;
    private String event = "";
    private String description;
    private String detail;
    private String account;
    private String roleId;
    private String roleName;
    private String server;
    private final Map<String, String> pairs = new LinkedHashMap<String, String>();

    private LogInfo(String type, String event) {
        this.type = type;
        this.event = event;
    }

    public static LogInfo externalError() {
        return new LogInfo("externalError", "");
    }

    public static LogInfo externalNormal(String event) {
        return new LogInfo("externalNormal", event);
    }

    public static LogInfo externalDebug(String event) {
        return new LogInfo("externalDebug", event);
    }

    public static LogInfo internalError() {
        return new LogInfo("internalError", "");
    }

    public static LogInfo internalNormal(String event) {
        return new LogInfo("internalNormal", event);
    }

    public static LogInfo internalDebug(String event) {
        return new LogInfo("internalDebug", event);
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void add(String key, String value) {
        pairs.put(key, value);
    }

    /** The record as one JSON object; unset fields are left out. */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("event", event);
            json.putOpt("description", description);
            json.putOpt("detail", detail);
            json.putOpt("account", account);
            json.putOpt("role_id", roleId);
            json.putOpt("role_name", roleName);
            json.putOpt("server_id", server);
            if (!pairs.isEmpty()) {
                json.put("extra", new JSONObject(pairs));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

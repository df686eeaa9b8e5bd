/* stubs/: replacement for the framework's JSON object: an ordered map whose nested values are of
 * the framework's own JSON types. */
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject extends LinkedHashMap<String, Object> {

    public JSONObject() {
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value instanceof String ? (String) value : JsonUtils.toJSONString(value);
    }

    public int getIntValue(String key) {
        Object value = get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to int, value : " + value, e);
        }
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        if (value instanceof String) {
            return JsonUtils.parseObject((String) value);
        }
        throw new JSONException("can not cast to JSONObject, key : " + key);
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            return JsonUtils.parseArray((String) value);
        }
        throw new JSONException("can not cast to JSONArray, key : " + key);
    }

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}

/* stubs/: replacement for the framework's JSON entry point. Text is read with the platform's
 * org.json tokenizer and turned into the framework's own JSONObject and JSONArray. */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONException;
import com.elvano.android.framework.json.JSONObject;

import org.json.JSONTokener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

    /** Null for null, blank or "null" text; JSONException for text that is not a JSON object. */
    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    /** The object's entries in a new map of the given class. */
    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Class<T> clazz) {
        JSONObject json = parseObject(text);
        if (json == null || clazz.isInstance(json)) {
            return (T) json;
        }
        if (!Map.class.isAssignableFrom(clazz)) {
            throw new JSONException("can not convert to " + clazz.getName());
        }
        try {
            Map<String, Object> map = (Map<String, Object>) clazz.getConstructor().newInstance();
            map.putAll(json);
            return (T) map;
        } catch (ReflectiveOperationException e) {
            throw new JSONException("can not create " + clazz.getName(), e);
        }
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    private static Object parse(String text) {
        if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) {
            return null;
        }
        try {
            return convert(new JSONTokener(text).nextValue());
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    private static Object convert(Object value) throws org.json.JSONException {
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject) value;
            JSONObject json = new JSONObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, convert(source.get(key)));
            }
            return json;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JSONArray array = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(convert(source.get(i)));
            }
            return array;
        }
        if (value == org.json.JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        throw new JSONException("unexpected JSON text: " + value);
    }

    public static String toJSONString(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(org.json.JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                write(sb, entry.getValue());
            }
            sb.append('}');
        } else if (value instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, item);
            }
            sb.append(']');
        } else if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            sb.append(value);
        } else {
            sb.append(org.json.JSONObject.quote(value.toString()));
        }
    }
}

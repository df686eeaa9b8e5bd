/*
 * Small conversions for the framework's JSONObject: a toString that keeps null as null, and a
 * flattening of an object into one string map.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

	/**
	 * Null stays null; anything else gives its toString().
	 */
	public static String toString(Object obj) {
		if (null == obj) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * Nested objects are flattened into the same map, so a nested key replaces an outer one of the
	 * same name. Other non-null values are stored as their toString(); null values are left out.
	 */
	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		if (null == json) {
			return map;
		}
		for (Map.Entry<String, Object> entry : json.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof JSONObject) {
				// The key that held the nested object is dropped and only its inner keys land in
				// the map; for example {"item":{"id":1}} yields just id=1. When two keys clash,
				// whichever is put last wins.
				map.putAll(jsonToMap((JSONObject) value));
			} else if (null != value) {
				map.put(entry.getKey(), value.toString());
			}
		}
		return map;
	}
}

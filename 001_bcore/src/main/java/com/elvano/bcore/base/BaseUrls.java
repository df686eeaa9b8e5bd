/*
 * Reads the packaged URL config asset and hands back one module's JSON object from it, through one
 * shared instance. The file is parsed on each call, and every failure (no context, an empty read,
 * bad JSON, an absent name) ends in null.
 */
package com.elvano.bcore.base;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.bcore.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL config of the game: the asset bcore_urls.json holds one object per module name (for example
 * "Tools"), whose values are hosts in the same hidden form as the code's own.
 */
public class BaseUrls {

	public static final String URL_CONFIG = "bcore_urls.json";

	/**
	 * The holder class loads only on the first getInstance() call, and class initialisation runs
	 * once, so every caller gets the same instance without any locking.
	 */
	private static class InstanceImpl {
		private static final BaseUrls mInstance = new BaseUrls();
	}

	private BaseUrls() {
	}

	public static BaseUrls getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * The object stored under name, or null when there is no context, no file or no such name.
	 */
	public JSONObject getUrlConfig(Context context, String name) {
		if (context == null) {
			BCoreLog.w("getUrlConfig: context is null");
			return null;
		}
		String content = AppUtils.readFileToString(context, URL_CONFIG);
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			// optJSONObject gives null for an absent name or a value that is not an object, so
			// only the parse of the whole file can throw here.
			return new JSONObject(content).optJSONObject(name);
		} catch (JSONException e) {
			BCoreLog.w(URL_CONFIG + " is not a JSON object: " + e.getMessage());
			return null;
		}
	}
}

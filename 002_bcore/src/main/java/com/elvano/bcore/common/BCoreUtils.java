/*
 * Creates module objects from class names by reflection, calls their Map-taking methods by name,
 * and offers helpers for asset text, a cached channel id and JSON. Checked reflection failures are
 * logged and turned into a null result, so callers must null-check. One loading style calls a
 * public static no-argument getInstance; the other calls the public no-argument constructor.
 * getChannelId keeps its value in static state, so once a value or the fallback is stored, later
 * calls skip the asset read.
 */
package com.elvano.bcore.common;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BCoreUtils {

	private static String TAG = BCoreUtils.class.getSimpleName();

	/**
	 * Null until getChannelId first runs with a context, then the first asset line or "0".
	 */
	private static String mChannelId;
	/**
	 * 动态加载某个功能模块
	 * 
	 * @param className 模块类名
	 * @return 模块实例，失败时为 null
	 */
	public static BCoreModule classLoading(
			String className) {
		BCoreModule module = null;
		BCoreLog.d(TAG, "classname = " + className);
		if (TextUtils.isEmpty(className)) {
			BCoreLog.d(TAG, "className is empty, failed");
			return module;
		}

		Class<?> clz = null;
		Method method = null;

		// 生成实例
		try {
			clz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(TAG, className + " ClassNotFoundException，failed");
			return module;
		}

		try {
			// getMethod finds only public methods, inherited ones included; a non-public
			// getInstance or one with parameters ends here with null.
			method = clz.getMethod("getInstance");
		} catch (NoSuchMethodException e) {
			BCoreLog.w(TAG, className
					+ " getInstance NoSuchMethodException，failed");
			return module;
		}

		try {
			// For a static method invoke ignores the receiver, so passing the Class object works;
			// an instance getInstance gets the wrong receiver and is logged as
			// IllegalArgumentException. A result that is not a BCoreModule throws
			// ClassCastException, which is not caught.
			module = (BCoreModule) method.invoke(clz);
			BCoreLog.d(TAG, "getInstance success");
		} catch (IllegalAccessException e) {
			BCoreLog.w(TAG, className
					+ " getInstance IllegalAccessException，failed");
		} catch (IllegalArgumentException e) {
			BCoreLog.w(TAG, className
					+ " getInstance IllegalArgumentException，failed");
		} catch (InvocationTargetException e) {
			BCoreLog.w(TAG, className
					+ " getInstance InvocationTargetException，failed");
		}

		return module;

	}

	/**
	 * Same lookup as classLoading(String) but returns getInstance's result as T; parent only fixes
	 * T for the caller.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getInstance(String className, Class<T> parent) {
		T result = null;
		BCoreLog.d(TAG, "classname = " + className);
		if (TextUtils.isEmpty(className)) {
			BCoreLog.w(TAG, className + " className is empty, failed");
			return result;
		}

		Class<?> clz = null;
		Method method = null;

		// 生成实例
		try {
			clz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(TAG, className + " ClassNotFoundException，failed");
			return result;
		}

		try {
			method = clz.getMethod("getInstance");
		} catch (NoSuchMethodException e) {
			BCoreLog.w(TAG, className
					+ " getInstance NoSuchMethodException，failed");
			return result;
		}

		try {
			// Erasure makes this cast check nothing, so a wrong type fails at the caller's
			// assignment instead.
			result = (T) method.invoke(clz);
		} catch (IllegalAccessException e) {
			BCoreLog.w(TAG, className
					+ " getInstance IllegalAccessException，failed");
		} catch (IllegalArgumentException e) {
			BCoreLog.w(TAG, className
					+ " getInstance IllegalArgumentException，failed");
		} catch (InvocationTargetException e) {
			BCoreLog.w(TAG, className
					+ " getInstance InvocationTargetException，failed");
		}

		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T classLoading(String className, Class<T> parent) {
		T result = null;
		BCoreLog.d(TAG, "classname = " + className);
		if (TextUtils.isEmpty(className)) {
			BCoreLog.w(TAG, className + " className is empty, failed");
			return result;
		}

		Class<T> clz = null;
		Constructor<T> constructor = null;

		// 生成实例
		try {
			clz = (Class<T>) Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(TAG, className + " ClassNotFoundException，this module is failed");
			e.printStackTrace();
			return result;
		}

		try {
			// Matches only a public constructor with no parameters, so each successful call yields
			// a new instance.
			constructor = clz.getConstructor();
		} catch (NoSuchMethodException e) {
			BCoreLog.w(TAG, className + " NoSuchMethodException, Failed to get the constructor");
			e.printStackTrace();
			return result;
		}

		try {
			// Exceptions thrown inside the constructor arrive wrapped in
			// InvocationTargetException; abstract classes raise InstantiationException; each ends
			// with null.
			result = constructor.newInstance();
		} catch (InstantiationException e) {
			BCoreLog.w(TAG, className + " InstantiationException, Failed to get the instance");
		}catch (IllegalAccessException e) {
			BCoreLog.w(TAG, className + " IllegalAccessException, Failed to get the instance");
		}catch (IllegalArgumentException e) {
			BCoreLog.w(TAG, className + " IllegalArgumentException, Failed to get the instance" );
		}catch (InvocationTargetException e) {
			BCoreLog.w(TAG, className + " InvocationTargetException, Failed to get the instance" );
		}

		return result;
	}
	

	/**
	 * 执行模块里的接口
	 * 
	 * @param clz 模块实例
	 * @param funcName 方法名
	 * @param params 参数
	 * @return 方法返回值，失败时为 null
	 */
	public static Object invoke(Object clz, String funcName,
			Map<String, Object> params) {
		if (clz == null) {
			return null;
		}
		Method method;
		try {
			// Parameter types must match exactly: a method taking HashMap is not found. Example:
			// invoke(m, "login", p) calls m.login(p).
			method = clz.getClass().getMethod(funcName, Map.class);

			if (method == null) {
				return null;
			}
			// A void method yields null, which looks the same as a logged failure.
			return method.invoke(clz, params);
		} catch (NoSuchMethodException e) {
			BCoreLog.w(TAG, funcName
					+ " NoSuchMethodException, Failed to invoke, ignored");
		} catch (IllegalAccessException e) {
			BCoreLog.w(TAG, funcName
					+ " IllegalAccessException, Failed to invoke, ignored");
		} catch (IllegalArgumentException e) {
			BCoreLog.w(TAG, funcName
					+ " IllegalArgumentException, Failed to invoke, ignored");
		} catch (InvocationTargetException e) {
			BCoreLog.w(TAG, funcName
					+ " InvocationTargetException, Failed to invoke, ignored");
		}

		return null;
	}
	
	/**
	 * With a null context before any read, the cached null is returned.
	 */
	public static String getChannelId(Context context) {
		if (TextUtils.isEmpty(mChannelId) && null != context) {
			try {
				InputStreamReader isr = new InputStreamReader(context.getAssets().open("yz_cps"));
				BufferedReader br = new BufferedReader(isr);
				mChannelId = br.readLine();
				br.close();
				if (TextUtils.isEmpty(mChannelId)) {
					BCoreLog.e(TAG, "yz_cps is empty:" + mChannelId);
					mChannelId = "0";
				}
				
			} catch (Exception e) {
				// "0" is non-empty, so a failed read is never retried.
				mChannelId = "0";
				BCoreLog.e(TAG, "getChannelId Exception:" + e.getLocalizedMessage());
			}
		}
		return mChannelId;
	}
	
	public static String toJson(int code, String msg) {
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("msg", msg);
		
		return json.toJSONString();
	}
	
	public static String toString(Object obj) {
		if (null == obj) return null;
		
		return obj.toString();
	}
	
	/**
	 * Joins the asset's UTF-8 lines with no separator, e.g. "ab" and "cd" give "abcd". Every
	 * exception is swallowed, so a missing file gives "" and a failed read gives what was read
	 * before it.
	 */
	public static String readFileToString(Context context, String fileName) {
		
		BCoreLog.d(TAG, "read file: " + fileName);
		StringBuffer sb = new StringBuffer();
		try
		{

			InputStream inStream = context.getAssets().open(fileName);

			BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
			String first = br.readLine();
			sb.append(null == first ? "" : first);

			while (br.ready())
			{
				sb.append(br.readLine());
			}
			br.close();
		} 
		catch (IOException e)
		{
		} 
		catch (Exception e)
		{
		}
		
		BCoreLog.d(TAG, "read file result: " + sb.toString());
		return sb.toString();
	
	}
	
	/**
	 * Nested objects are re-parsed from their text and their keys merged into the same map,
	 * dropping the parent key: {"a":"1","b":{"c":2}} gives a=1, c=2. A nested key equal to another
	 * key replaces or is replaced by it, depending on iteration order.
	 */
	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		for(Map.Entry<String, Object> entry : json.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if (value instanceof String) {
				map.put(key, value.toString());
			} else if (value instanceof JSONObject) {
				map.putAll(jsonToMap(
						JsonUtils.parseObject(value.toString())));
			} else {
				// Numbers, booleans and arrays are stored as their toString text.
				map.put(key, value.toString());
			}
		}
		
		return map;
	}
}

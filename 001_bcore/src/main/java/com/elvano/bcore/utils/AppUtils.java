/*
 * Builds and caches identifying strings for the app and device: a channel ID read from a bundled
 * asset, a device-info JSON and a collection JSON, plus a helper that reads an asset into one
 * string. Each cached value is filled by the first call that has a non-null context, and that
 * call's result is returned unchanged for the life of the process. The no-argument variants take
 * their context from BCoreModuleManager's current activity.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {
	/**
	 * Cached channel ID; once it is non-empty it is never read again.
	 */
	private static String mChannelId = "";//渠道Id

	public static String getChannelId() {
		return getChannelId(BCoreModuleManager.getInstance().getActivity());
	}
	
	public static String getChannelId(Context context) {
		BCoreLog.d("getChannelId start");
		// With a null context nothing is loaded, so the field is returned as it stands, which is
		// empty before any load.
		if (!TextUtils.isEmpty(mChannelId) || context == null) {
			return mChannelId;
		}
		try {
			InputStreamReader isr = new InputStreamReader(context.getAssets().open("yz_cps"));
			BufferedReader br = new BufferedReader(isr);
			// Only the first line of the asset is kept; a missing asset, a read error or an empty
			// line all end as "0", and that "0" is cached too.
			mChannelId = br.readLine();
			if (TextUtils.isEmpty(mChannelId)) {
				mChannelId = "0";
			}
			br.close();
			isr.close();
		} catch (Exception e) {
			mChannelId = "0";
		}
		BCoreLog.v(mChannelId);
		BCoreLog.d("getChannelId end: " + mChannelId);
		return mChannelId;
	}

	/**
	 * Lines are joined with no separator, so "a\nb" comes back as "ab"; on an exception the text
	 * read so far is returned, and a missing asset gives an empty string.
	 */
	public static String readFileToString(Context context, String fileName) {
		BCoreLog.d("read file start");
		BCoreLog.v(fileName);
		StringBuffer sb = new StringBuffer();
		try {
			InputStream inStream = context.getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
			String first = br.readLine();
			sb.append(null == first ? "" : first);
			// The loop ends once ready() reports that no more can be read without blocking.
			while (br.ready()) {
				String str = br.readLine();
				sb.append(null == str ? "" : str);
			}
			br.close();
			inStream.close();
		} catch (IOException e) {
			BCoreLog.w("read config " + fileName + " IOException");
		} catch (Exception e) {
			BCoreLog.w("read config " + fileName + " Exception: " + e.getMessage());
		}
		BCoreLog.d("read file result: " + sb.toString());
		return sb.toString();
	}
	
	/**
	 * Cached device-info JSON; it is null until the first build, and a null context returns that
	 * null.
	 */
	private static String mDeviceInfo;//设备信息
	
	/**
	 * 统计设备信息
	 */
	public static String getDeviceData() {
		return getDeviceData(BCoreModuleManager.getInstance().getActivity());
	}
	
	/**
	 * 统计设备信息
	 */
	public static String getDeviceData(Context context) {
		BCoreLog.d("getDeviceData start");
		if (!TextUtils.isEmpty(mDeviceInfo) || context == null) {
			return mDeviceInfo;
		}
		// The JSON is built once from DeviceUtil and ConfigVersion values; later network or
		// version changes are not reflected, because the cached string is returned afterwards.
		JSONObject json = new JSONObject();
		json.put("device_id", DeviceUtil.getDeviceId(context));
		json.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
		json.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion());
		json.put("pay_version", ConfigVersion.getInstance().getThirdPayVersion());
		json.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
		json.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
		json.put("mobile", DeviceUtil.getPhoneNumber(context));
		json.put("os", "android");
		json.put("osversion", Build.VERSION.RELEASE);
		json.put("screen_resolution", DeviceUtil.getResolution(context));
		json.put("network", DeviceUtil.getNetworkType(context));
		json.put("network_operators", DeviceUtil.getNetOperator(context));
		json.put("phone_model", DeviceUtil.getModel());

		mDeviceInfo = json.toString();
		BCoreLog.v(mDeviceInfo);
		BCoreLog.d("getDeviceData end");
		return mDeviceInfo;
	}
	
	private static String mCollectionInfo;//统计信息
	
	public static String getCollectingData() {
		return getCollectingData(BCoreModuleManager.getInstance().getActivity());
	}
	
	/**
	 * 统计信息
	 */
	public static String getCollectingData(Context context) {
		BCoreLog.d("getCollectingData start");
		if (!TextUtils.isEmpty(mCollectionInfo) || context == null) {
			return mCollectionInfo;
		}
		JSONObject json = new JSONObject();
		// "idfa" carries the IMEI or "0", and "idfv" carries the channel ID, which is read with
		// the manager's activity rather than the context passed in.
		json.put("idfa", DeviceUtil.getDeviceIdImei(context));
		json.put("idfv", getChannelId());
		json.put("device_name", DeviceUtil.getDivaceName());
		json.put("device_type", DeviceUtil.getModel());
		json.put("os_version", DeviceUtil.getAndroidVerion());
		json.put("bundle_id", context.getPackageName());
		json.put("operator", DeviceUtil.getNetOperator(context));
		json.put("language", DeviceUtil.getLanguage());
		json.put("network", DeviceUtil.getNetworkType(context));
		mCollectionInfo = json.toJSONString();
		BCoreLog.v(mCollectionInfo);
		BCoreLog.d("getCollectingData end");
		return mCollectionInfo;
	}
	
}

/*
 * Bridges the host's ad calls to a plugin object that is loaded by class name. attachBaseContext
 * reads the sdk_list value from a JSON config and tries to create the plugin. init, the lifecycle
 * methods and track then forward to that plugin. One shared instance holds the plugin, the
 * sdk_list text and an open switch. attachBaseContext must run before init, because init hands the
 * stored sdk_list to the plugin.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AdvertHandler {

	private final String TAG = AdvertHandler.class.getSimpleName();

	/**
	 * Holder idiom: the JVM creates mInstance once, on the first getInstance call, and class
	 * initialization makes that creation thread-safe.
	 */
	private static class InstanceImpl {
		private static final AdvertHandler mInstance = new AdvertHandler();
	}

	public static final AdvertHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	private AdvertTemplate mPlugin;
	private String mAdInfo;
	/**
	 * Defaults to true. When it is false, init and the four lifecycle methods log and return
	 * before reaching the plugin; track does not read it.
	 */
	private boolean open = true;

	/**打开或关闭此模块*/
	public void open(boolean open){
		this.open = open;
	}

	/**
	 * 复写Application
	 * attachBaseContext
	 *
	 * @param extrasInfo
	 *            配置JSON，读取其中的sdk_list
	 */
	public boolean attachBaseContext(String extrasInfo) {
		String jarName = "com.elvano.adsdkover.PluginImplAds";
		// A null or empty config, or one that JsonUtils.parseObject returns null for, leaves
		// mAdInfo unchanged (null on first run), and the plugin is still loaded.
		if (!TextUtils.isEmpty(extrasInfo)) {
			JSONObject jsonObject = JsonUtils.parseObject(extrasInfo);
			if (null != jsonObject) {
				mAdInfo = jsonObject.getString("sdk_list");
			}
		}

		// Returns false when the plugin class cannot be instantiated. mPlugin is then null, so
		// later calls do nothing.
		mPlugin = ClassUtils.getInstance(jarName, AdvertTemplate.class);
		if (mPlugin != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化
	 *
	 * @param activity
	 *            当前activity
	 * @param listener
	 *            监听回调
	 */
	public void init(Activity activity, OnModuleListener listener) {
		if(!open) {
			BCoreLog.d(TAG,"init: ad module is close, finish");
			return;
		}

		BCoreLog.d(TAG,"init: ad module is open, start");

		if (mPlugin != null) {
			// mAdInfo is the raw sdk_list string captured in attachBaseContext.
			mPlugin.init(activity, mAdInfo);
		}
	}

	/**
	 * 对应activity的onStart
	 */
	public void onStart() {
		if(!open) {
			BCoreLog.d(TAG,"onStart: ad module is close, finish");
			return;
		}

		BCoreLog.d(TAG,"onStart: ad module is open, start");

		if (mPlugin != null) {
			mPlugin.onStart();
		}
	}

	/**
	 * 对应activity的onStop
	 */
	public void onStop() {
		if(!open) {
			BCoreLog.d(TAG,"onStop: ad module is close, finish");
			return;
		}

		BCoreLog.d(TAG,"onStop: ad module is open, start");

		if (mPlugin != null) {
			mPlugin.onStop();
		}
	}

	/**
	 * 对应activity的onResume
	 */
	public void onResume() {
		if(!open) {
			BCoreLog.d(TAG,"onResume: ad module is close, finish");
			return;
		}

		BCoreLog.d(TAG,"onResume: ad module is open, start");

		if (mPlugin != null) {
			mPlugin.onResume();
		}
	}

	/**
	 * 对应activity的onPause
	 */
	public void onPause() {
		if(!open) {
			BCoreLog.d(TAG,"onPause: ad module is close, finish");
			return;
		}

		BCoreLog.d(TAG,"onPause: ad module is open, start");

		if (mPlugin != null) {
			mPlugin.onPause();
		}
	}

	/**
	 * 触发事件
	 * 
	 * @param params
	 *            map 必须包含event_id:标识某个事件
	 */
	public void track(Map<String, Object> params) {

		if(null == params){
			BCoreLog.d(TAG,"action: params is null, finish");
			return;
		}

		// event_id is read before mPlugin is checked, so the log line below appears even when no
		// plugin is loaded.
		String actionId = StringUtil.toString(params.get("event_id"));

		BCoreLog.d(TAG,"action: actionId is " +actionId+", start");

		if (mPlugin != null) {
			// Every entry, event_id included, is copied into a string-valued map for the plugin.
			// For example, {event_id=5, level=3} reaches it as actionId StringUtil.toString(5)
			// plus a map holding both keys.
			Map<String, String> map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
			}
			mPlugin.track(actionId, map);

		}
	}
	
}

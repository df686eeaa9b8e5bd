/*
 * Carries out the tools module's calls, each of which takes a parameter map. Most return a value
 * at once; the IP lookup and alert button clicks instead report later through the module listener
 * as a JSON string with code, msg and data. Everything works on the Activity held by ToolsModule,
 * and UI work is posted to that Activity's UI thread. The handler keeps no fields of its own.
 * saveData and getData share one JSON file, bcore/data.cache, under external storage or, when that
 * is not writable, under the app cache directory.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONException;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;

public class ToolsHandler {
	/**
	 * Holder class: the single instance is created the first time getInstance touches it, and JVM
	 * class initialization ensures that happens once.
	 */
	private static class InstanceImpl {
        private static final ToolsHandler mInstance = new ToolsHandler();
    }
	private ToolsHandler(){}
	
	public static final ToolsHandler getInstance(){
		return InstanceImpl.mInstance;
	}
	
	/**
	 * 获取客户端IP信息
	 */
	public void getClientIPInfo(Map<String, Object> map) {
		BCoreLog.d("getClientIPInfo");
		// The device id and config id are sent. The solution key is never sent itself; it only
		// feeds the MD5 sign, in the order config id, device id, key.
		final String deviceId = DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
		final String configId = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id","");
		final String key = ConfigHandler.getInstance().getConfigInfo("solution_key","");
		final String foreign = "c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t";
		final String china = "c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=";
		// The host is picked from two fixed encoded strings by BCoreUrls' foreign flag, then
		// decoded by EncryptUtils.
		final String domain = BCoreUrls.getInstance().isForeign()?EncryptUtils.deBase64fromString(foreign):EncryptUtils.deBase64fromString(china);
		final String url = "https://" + domain + "/Api/Api/GetClientIpInfo";
		final String sign = EncryptUtils.MD5(configId + deviceId + key);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("device_id", deviceId);
		params.addBodyParameter("config_id", configId);
		params.addBodyParameter("sign", sign);
		BCoreLog.v("url=" + url + params);
		 HttpUtils http = new HttpUtils();
		 http.send(HttpRequest.HttpMethod.POST,
		 url,
		 params,
		 new RequestCallBack<String>() {
		
		 @Override
		 public void onSuccess(String response) {
			 BCoreLog.d(response);
			// These defaults stand if the response cannot be parsed: code -1 and a message
			// containing the raw response, passed to the listener unchanged.
			int code = -1;
			String msg = "访问服务器失败，json解析出错: " + response;
			try {
				JSONObject json = JsonUtils.parseObject(response);
				code = json.getIntValue("status");
				msg = json.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONObject data = new JSONObject();
			// Only status 1 counts as success, and the data field then carries the whole raw
			// response string rather than a parsed part.
			if (code == 1) {
				data.put("code", BCoreCode.SUCCESS);
				data.put("msg", "success");
				data.put("data", response);
			} else {
				data.put("code", code);
				data.put("msg", msg);
			}
			// Success and failure both report under module "tools" and method "getClientIPInfo",
			// so the caller gets a single callback either way.
			ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", data.toJSONString());
		 }
		
		 @Override
		 public void onFailure(HttpException error, String msg) {
			 super.onFailure(error, msg);
			 BCoreLog.w("getClientIPInfo failed: "+msg);
			 BCoreLog.v(Log.getStackTraceString(error));
			 JSONObject json = new JSONObject();
			 // Transport failures report TOOLS_IPINFO_FAILURE instead of a server status, with the
			 // exception's text as the message.
			 json.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
			 json.put("msg", error.toString());
			 ToolsModule.getInstance().getModuleListener().onModule("tools",
			 "getClientIPInfo", json.toJSONString());
		 }
		 });
	}

	/**
	 * 获取PackageName
	 */
	public String getPackageName(Map<String, Object> map) {
		BCoreLog.d("getPackageName");
		return ToolsModule.getInstance().getActivity().getPackageName();
	}

	/**
	 *获取当前手机默认语言
	 */
	public String getLanguage(Map<String, Object> map) {
		BCoreLog.d("getLanguage");
		 return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取当前手机默认国家
	 */
	public String getCountry(Map<String, Object> map) {
		BCoreLog.d("getCountry");
		return Locale.getDefault().getCountry();
	}

	/**
	 * 获取收集的数据
	 */
	public String getCollectionData(Map<String, Object> map) {
		BCoreLog.d("getCollectionData");
		return AppUtils.getCollectingData();
	}

	/**
	 * 复制文本到剪切板
	 */
	public boolean copyToClipboard(Map<String, Object> map) {
		BCoreLog.d("copyToClipboard");
		// The value is copied via toString, so non-string values end up on the clipboard as their
		// text form.
		if(map==null||map.get("value")==null){
			BCoreLog.w("copyToClipboard BCoreConst.tools.KEY_VALUE is empty, please setting this value");
			return false;
		}
		// true is returned as soon as the copy is posted, before the clipboard is actually written
		// on the UI thread.
		ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				ClipboardManager clip = (ClipboardManager) ToolsModule.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText(null, map.get("value").toString());
				clip.setPrimaryClip(clipData);
			}
		});
		return true;
	}

	/**
	 * 显示一个Dialog弹框
	 */
	public boolean alert(Map<String, Object> map) {
		BCoreLog.d("alert");
		if(map==null){
			BCoreLog.w("alert params map is null"+", failed, please setting this value");
			return false;
		}
		final String title = StringUtil.toString(map.get("tools_title"));
		final String content = StringUtil.toString(map.get("tools_content"));
		String buttons = StringUtil.toString(map.get("tools_button"));
		// Without button labels no dialog is built; a short toast is shown instead, and that
		// requires a title or content.
		if(TextUtils.isEmpty(buttons)){
			if(TextUtils.isEmpty(title) && TextUtils.isEmpty(content)){
				BCoreLog.w("alert BCoreConst.tools.KEY_TOOLS_CONTENT is empty, failed, please setting this value");
				return false;
			}
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// When both are present the toast reads "title: content"; otherwise it shows
					// whichever one is non-empty.
					if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
						Toast.makeText(ToolsModule.getInstance().getActivity(), title + ": " + content, Toast.LENGTH_SHORT).show();
					} else {
						if (!TextUtils.isEmpty(title)) {
							Toast.makeText(ToolsModule.getInstance().getActivity(), title, Toast.LENGTH_SHORT).show();
						} else if (!TextUtils.isEmpty(content)) {
							Toast.makeText(ToolsModule.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			return true;
		}
		// Labels are separated by '|', so "OK|Cancel" gives two buttons in that order.
		// "OK||Cancel" gives an empty-labelled button in the middle.
		String[] btns = buttons.split("\\|");
		// The dialog is built on the calling thread; only show is posted to the UI thread.
		final ToolsDialog dialog = new ToolsDialog(ToolsModule.getInstance().getActivity());
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		if(!TextUtils.isEmpty(content)){
			dialog.setContent(content);
		}
		dialog.setButtonEvent(new ToolsDialog.OnButtonClickListener() {

			@Override
			public void onClick(Button view) {
				// The clicked button's label becomes the result data, e.g. "Cancel"; the dialog
				// has already been removed by this point.
				if (ToolsModule.getInstance().getModuleListener() != null) {
					JSONObject json = new JSONObject();
					json.put("code", BCoreCode.SUCCESS);
					json.put("msg", "success");
					json.put("data", view.getText().toString());
					ToolsModule.getInstance().getModuleListener().onModule("tools", "alert", json.toJSONString());
				}
			}
		}, btns);
		ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
		// true means the dialog was queued to show, not that a button was pressed; the choice
		// arrives later through the listener.
		return true;
	}

	/**
	 * 获取apk的versionName
	 */
	public String getVersionName(Map<String, Object> map) {
		BCoreLog.d("getVersionName");
		// Stays null if the package lookup fails.
		String version = null;
		PackageManager pm;
		try {
			pm = ToolsModule.getInstance().getActivity().getPackageManager();
			version = pm.getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取apk的versionCode
	 */
	public int getVersionCode(Map<String, Object> map) {
		BCoreLog.d("getVersionCode");
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		PackageManager pm;
		try {
			pm = ToolsModule.getInstance().getActivity().getPackageManager();
			versionCode = pm.getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取apk的name
	 */
	public String getAppName(Map<String, Object> map) {
		BCoreLog.d("getAppName");
		String appName = null;
		PackageManager pm;
		try {
			Activity activity = ToolsModule.getInstance().getActivity();
			pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			// Returns the application label as shown to users, loaded through the package manager,
			// not the package name.
			appName = pi.applicationInfo.loadLabel(activity.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	
	public String getMetaData(Map<String, Object> map) {
		BCoreLog.d("getMetaData");
		if(map==null||map.get("key")==null){
			BCoreLog.w("getMetaData BCoreConst.tools.KEY is empty, failed, please setting this value");
			return null;
		}
		String result = null;
		try {
			// GET_META_DATA is required, or metaData is not filled in.
			ApplicationInfo appInfo = ToolsModule.getInstance().getActivity().getPackageManager().getApplicationInfo(ToolsModule.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// The stored value, whatever its type, is turned into text by StringUtil.toString.
				// The result stays null when the app has no meta-data bundle.
				result = StringUtil.toString(appInfo.metaData.get(map.get("key").toString()));
			}
		} catch (PackageManager.NameNotFoundException e) {
			BCoreLog.w("meta-data no this key");
		}
		return result;
	}

	/**
	 * 设置Activity的亮度
	 */
	public boolean setScreenLight(Map<String, Object> map) {
		BCoreLog.d("setScreenLight");
		if(map==null||map.get("value")==null){
			BCoreLog.w("getMetaData BCoreConst.tools.KEY_VALUE is empty, failed, please setting this value");
			return false;
		}
		boolean autoBrightness = false;
		ContentResolver cr = ToolsModule.getInstance().getActivity().getContentResolver();
		try {
			// Auto brightness is switched to manual first, so the system does not override the
			// value set below.
			autoBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			if (autoBrightness) {
				Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		float value = 0;
		try {
			value = Float.parseFloat(map.get("value").toString());
			// Clamped to 0..1: 1.5 becomes 1.0 and -0.2 becomes 0. A value that does not parse
			// goes straight to the catch and returns false.
			value = value > 1.0f ? 1.0f : value;
			value = value < 0f ? 0 : value;
			// The attributes object is changed here, but handed back to the window only on the UI
			// thread.
			final WindowManager.LayoutParams att = ToolsModule.getInstance().getActivity().getWindow().getAttributes();
			att.screenBrightness = value;
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToolsModule.getInstance().getActivity().getWindow().setAttributes(att);
				}
			});
			/* Save Brightness setting */
			Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

			// The system brightness setting uses 0..255, so the fraction is scaled and truncated;
			// 0.5 gives 127.
			Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, (int) (value * 255));

			// Notifies observers of the brightness setting so they pick up the new value.
			cr.notifyChange(uri, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean saveData(Map<String, Object> map) {
		BCoreLog.d("saveData");
		if(map==null||map.get("key")==null||map.get("value")==null){
			BCoreLog.w("getMetaData BCoreConst.tools.KEY and KEY_VALUE is empty, failed, please setting this value");
			return false;
		}
		// The root is external storage when writable, else the app cache directory. getData
		// repeats this choice, so both reach the same file only while writability stays the same
		// between calls.
		File file = Environment.getExternalStorageDirectory();
		BCoreLog.d("envirfile: " + file);
		if (file == null || !file.canWrite()) {
			file = ToolsModule.getInstance().getActivity().getCacheDir();
		}
		if (file != null && file.exists()) {
			File cacheDir = new File(file + "/bcore");
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}
			// All keys share this one file, which holds a single JSON object.
			File cacheFile = new File(cacheDir + "/data.cache");
			
			BCoreLog.d("resultfile: " + cacheFile);
			if (!cacheFile.exists()) {
			    try {
			    	cacheFile.createNewFile();
			    } catch (IOException e) {
					BCoreLog.w("saveData failed, May be have no permission: WRITE_EXTERNAL_STORAGE");
			        return false;
			    }
			}
			String key = map.get("key").toString();
			String value = map.get("value").toString();

			// Read-modify-write: the whole file is read, the key set, and the whole object written
			// back, so saving an existing key overwrites it.
			try {
				FileInputStream fis = new FileInputStream(cacheFile);
				InputStreamReader reader = new InputStreamReader(fis);
				char[] b = new char[1024];
				int count = -1;
				StringBuffer sb = new StringBuffer();
				try {
					// Reads in 1024-char chunks until end of stream, decoding with the platform
					// default charset, the same one getBytes uses when writing.
					while ((count = reader.read(b)) != -1) {
						sb.append(new String(b, 0, count));
					}
				} finally {
					fis.close();
				}

				JSONObject json;
			    // A new or empty file starts a fresh object instead of being parsed.
			    if (TextUtils.isEmpty(sb.toString())) {
			        json = new JSONObject();
			    } else {
			        json = JsonUtils.parseObject(sb.toString());
			    }
			    json.put(key, value);
			    
			    FileOutputStream fos = new FileOutputStream(cacheFile);
			    try {
			        fos.write(json.toJSONString().getBytes());
			        fos.flush();
			    } finally {
			        fos.close();
			    }
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	public String getData(Map<String, Object> map) {
		BCoreLog.d("getData");
		if(map==null||map.get("key")==null){
			return null;
		}
		File file = Environment.getExternalStorageDirectory();
		if (file == null || !file.canWrite()) {
			file = ToolsModule.getInstance().getActivity().getCacheDir();
		}
		if (file != null && file.exists()) {
			File cacheDir = new File(file + "/bcore");
			if(!cacheDir.exists()){
				// A missing directory or file means nothing has been saved yet, so null is
				// returned and nothing is created, unlike saveData.
				return null;
			}
			File cacheFile = new File(cacheDir + "/data.cache");
			if (!cacheFile.exists()) {
				return null;
			}
			String key = map.get("key").toString();

			try {
				FileInputStream fis = new FileInputStream(cacheFile);
				InputStreamReader reader = new InputStreamReader(fis);
				char[] b = new char[1024];
				int count = -1;
				StringBuffer sb = new StringBuffer();
				try {
					while ((count = reader.read(b)) != -1) {
						sb.append(new String(b, 0, count));
					}
				} finally {
					fis.close();
				}

				JSONObject json;
				if (TextUtils.isEmpty(sb.toString())) {
				    json = new JSONObject();
				} else {
				    json = JsonUtils.parseObject(sb.toString());
				}
				// saveData stored every value via toString, so this returns that stored text.
				return json.getString(key);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		return null;
	}
	
	/**
	 * 获取设备Id
	 */
	public String getDeviceId(Map<String, Object> map) {
		BCoreLog.d("getDeviceId");
		return DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
	}
}

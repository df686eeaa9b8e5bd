/*
 * Gathers device identifiers, telephony, network, screen and build details as strings for
 * statistics. The getters that read telephony or connectivity catch permission and lookup failures
 * and return a fixed fallback such as "0", "other" or "NETWORK UNAVAILABLE" instead of throwing.
 * The composite IDs draw on three sources: a hash-based pseudo ID built from build fields, the
 * IMEI from TelephonyManager, and the Settings ANDROID_ID. BCoreUrls' foreign flag chooses which
 * sources getDeviceId and getNewDeviceID use.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.AnalysisLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {


	public static String getDeviceIDNew(Activity context) {
			  // Always gives three parts joined by "_": the pseudo ID, then ANDROID_ID or "0",
			  // then a literal "0", e.g. "<uuid>_abc123_0".
			  StringBuffer sb = new StringBuffer();		  
				//deviceid = 设备唯一标识码 + "_" +  android_id +  "_" + deviceid2; 
			  sb.append(getUniquePsuedoID());
			  sb.append("_");
				String android_id = Settings.Secure.getString(context.getContentResolver(), 
						Settings.Secure.ANDROID_ID); 
				sb.append(!TextUtils.isEmpty(android_id) ? android_id : "0");
				sb.append("_");
				sb.append("0");
				Log.d("Tools", "stat imei = " + sb.toString()); 
				return sb.toString(); 
	}
	
	
	/** 获取IMSI */
	public static String getIMSIValue(Context context) {
		// Returns the subscriber ID, or "0" when there is no telephony service, permission is
		// refused, another exception occurs or the ID is empty.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			String str = "0";
			try {
				str = tm.getSubscriberId();
			} catch (SecurityException e) {
				android.util.Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
			} catch (Exception e) {
				android.util.Log.w("Tools", "获取getSubscriberId失败，" + e.toString());
			}
			return TextUtils.isEmpty(str) ? "0" : str;
		} else {
			return "0";
		}
	}

	public static String getNewDeviceID(Context context) {
		// 设备唯一标识码无法获取的时候，使用android_id 替代
		String android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// In the foreign case the result is ANDROID_ID; otherwise it is the IMEI, with ANDROID_ID
		// used only when getDeviceIdImei gives "0".
		android_id = !TextUtils.isEmpty(android_id) ? android_id : "0";
		
		// 国际版直接返回android_id
		if (BCoreUrls.getInstance().isForeign()) {
			return android_id;
		}
		
		String imeiStr = getDeviceIdImei(context);
		if ("0".equals(imeiStr)) {
			return android_id;
		} else {
			return imeiStr;
		}
		
	}
	
	/**
	 * Gives three "_"-joined parts: the pseudo ID in the foreign case or the IMEI (or "0")
	 * otherwise, then ANDROID_ID or "0", then "0".
	 */
	public static String getDeviceId(Context context) {
		// deviceid = 设备唯一标识码 + "_" +  android_id +  "_" + deviceid2;
		StringBuffer sb = new StringBuffer();

		if (BCoreUrls.getInstance().isForeign()) {
			sb.append(getUniquePsuedoID()).append("_");
		} else {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				// A domestic device with no telephony service returns here without reading
				// ANDROID_ID.
				return "0_0_0";
			}
			
			String deviceId = "0";
			try {
				deviceId = tm.getDeviceId();
			} catch (SecurityException e) {
				AnalysisLog.w("Tools", "获取imei失败，可能是权限问题");
			} catch (Exception e) {
				AnalysisLog.d("getDeviceId", Log.getStackTraceString(e));
			}
			// A null ID and a caught exception both end as "0".
			deviceId = TextUtils.isEmpty(deviceId) ? "0" : deviceId;
			sb.append(deviceId).append("_");
		}
		
		String android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		android_id = !TextUtils.isEmpty(android_id) ? android_id : "0";
		sb.append(android_id);

		sb.append("_").append(0);

		return sb.toString();
	}

	
	/** 获取imei */
	public static String getDeviceIdImei(Context context) {
		// Uses the same "0" fallbacks as getIMSIValue, for a missing service, a refused permission
		// or an empty ID.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "0";
		}

		String deviceId = "0";
		try {
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			android.util.Log.w("DeviceUtil", "获取imei失败，可能是权限问题");
		} catch (Exception e) {
			android.util.Log.w("Tools", "获取imei失败：" + e.toString());
		}
		return TextUtils.isEmpty(deviceId) ? "0" : deviceId;
	}
	
	public static String getDivaceName() {
		return android.os.Build.MANUFACTURER; 
	}
	
	public static String getAndroidVerion() {
		String androidVersion = android.os.Build.VERSION.RELEASE;
		// "1.0" stands in for an empty release string.
		androidVersion = TextUtils.isEmpty(androidVersion) ? "1.0" : androidVersion;
		return androidVersion;
	}
	
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.
				getSystemService(Context.CONNECTIVITY_SERVICE); 

		if (connMgr == null) {
			return "NETWORK UNAVAILABLE";
		}
		NetworkInfo info = null;
		try {
			// A refused permission leaves info null, which is then reported as unavailable.
			info = connMgr.getActiveNetworkInfo();
		} catch (SecurityException e) {
			android.util.Log.w("Tools", "获取networkinfo失败，可能是权限问题");
		}

		if (info != null && info.isConnected()) {
			// Wi-Fi returns the NetworkInfo type name rather than a fixed label.
			if (android.net.ConnectivityManager.TYPE_WIFI == info.getType()) {
				return  info.getTypeName();
			} else if (ConnectivityManager.TYPE_MOBILE == info.getType()){
				// Listed subtypes map to "3G", "2G" or "4G"; any other subtype gives "3G" when its
				// name matches one of the three names below, ignoring case, and "WAP" otherwise.
				switch (info.getSubtype()){
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					return "3G";

				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "2G";

				case TelephonyManager.NETWORK_TYPE_LTE:
					return "4G";

				default:
					String _strSubTypeName = info.getSubtypeName();
					if ("TD-SCDMA".equalsIgnoreCase(_strSubTypeName) ||
							"WCDMA".equalsIgnoreCase(_strSubTypeName) ||
							"CDMA2000".equalsIgnoreCase(_strSubTypeName)) {
						
						return "3G";
					}
					return "WAP";
				}
			}
		}
		// Reached when there is no connected network, or when the connection is neither Wi-Fi nor
		// mobile.
		return "NETWORK UNAVAILABLE";
	}

	// 获取运营商的信息

	public static String getNetOperator(Context context) {
		// Defaults to "other"; a missing service, a refused permission or an empty subscriber ID
		// all return it.
		String provider = "other";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String IMSI = "0";
			try {
				IMSI = telephonyManager.getSubscriberId();
			} catch (SecurityException e) {
				android.util.Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
			} catch (Exception e) {
				android.util.Log.w("Tools", "获取getSubscriberId失败，" + e.toString());
			}

			if (TextUtils.isEmpty(IMSI)) {
				return provider;
			}
			
			// The prefixes are tested in this order and the first match wins; an unmatched ID
			// stays "other".
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				provider = "chinaMobile";
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				provider = "chinaUnicom";
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
				provider = "chinaTelecom";
			} else if (IMSI.startsWith("46020")) {
				provider = "chinaTietong";
			} else {
				provider = "other";
			}
		}
		return provider;
	}
	
	public static String getPhoneNumber(Context context) {
		// Returns a constant and never reads telephony.
		return "-1";
	}

	/**
	 * Gives "width*height" in pixels, e.g. "1080*1920"; an Activity reports its window's default
	 * display, and any other context reports its resource metrics.
	 */
	@SuppressWarnings("deprecation")
	public static String getResolution(Context context) {
		DisplayMetrics dm = new DisplayMetrics();  
		if (context instanceof Activity) {
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		} else {
			// 其他的use getResources().getDisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
		}   
		int screenWidth = dm.widthPixels;// 获取分辨率宽度  
		int screenHeight = dm.heightPixels;// 获取分辨率高度  
		return screenWidth + "*" + screenHeight;
	}
	
	public static String getModel() {
		//获取手机型号 
		return android.os.Build.MODEL; 
	}


	/**
	 * 网络是否打开
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns true when there is no connectivity manager or any exception occurs, so false
		// comes only from an active network that is missing or not connected.
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn == null) {
				return true;
			} else {
				NetworkInfo networkInfo = conn.getActiveNetworkInfo();
				if (networkInfo == null || !networkInfo.isConnected()) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			return true;
		}
	} 
	
	
	public static String getUniquePsuedoID() {
	      // Seven digits follow "35", each a build field's length modulo 10; e.g. a BOARD of
	      // length 12 adds the digit 2.
	      String m_szDevIDShort = "35" +
	              (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)  +
	              (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
	              (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) +
	              (Build.PRODUCT.length() % 10);
	      String serial = null;
	      try {
  	  	  	// A null SERIAL makes toString throw, and the catch then uses "serial". The UUID comes
  	  	  	// from the two hashCodes, so the same build values always give the same ID.
  	  	  	serial = android.os.Build.class.getField("SERIAL").get(null).toString();
  	  	    return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	      } catch (Exception exception) {
	  	    serial = "serial";
	      }      
  	  	  return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}
	

}

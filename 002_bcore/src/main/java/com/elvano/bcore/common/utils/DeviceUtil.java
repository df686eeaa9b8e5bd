/*
 * Collects device and environment facts (identifier, carrier, screen size, network generation,
 * locale, build values) from Android system services and Build fields. Several methods turn a
 * missing service, denied permission or absent value into a fixed string such as "0", "", "-1*-1"
 * or "null" instead of a null reference, so callers can concatenate results directly. No state is
 * kept between calls.
 */
package com.elvano.bcore.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elvano.bcore.common.BCoreLog;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
	
	private static String sLogTag = DeviceUtil.class.getSimpleName();
	
	/**
	 * Starts at "0", so a denied permission, a null manager (caught as a general exception) or a
	 * null id all return "0".
	 */
	public static String getDeviceIDIMEI(Context context) {
		String result = "0";
		try {
			String imei = null;
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
			BCoreLog.d(sLogTag, "imei = " + imei) ;

			if (imei == null) {
				result = "0";
			} else {
				result = imei;
			}
		} catch (SecurityException e) {
			BCoreLog.e(sLogTag, "telephonyManager.getDeviceId 权限不够");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * With no readable id the result is "0_0_0".
	 */
	public static String getDeviceID(Activity context){
		return getDeviceIDIMEI(context.getApplicationContext())+"_0_0";		
	}
	
	/*
	 * 获取IMEI
	 */
	public static String getDeviceIMEI(Activity context){
		return  getDeviceIDIMEI(context.getApplicationContext());
	}
	
	public static String getMODEL(){
		String MODEL  = Build.MODEL;
		BCoreLog.d("StatisticsUtil", "MODEL:="+MODEL);
		return MODEL;
	}
	
	public static String getProvidersName(Context context)
	{
		String ProvidersName = "";
		
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = null;
		if (telephonyManager != null){
			try {
				IMSI = telephonyManager.getSubscriberId();
			} catch (SecurityException e) {
				BCoreLog.e(sLogTag, "telephonyManager.getSubscriberId 权限不够");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only the listed prefixes are mapped to a carrier label; any other id, or none, leaves
		// "".
		if (IMSI != null) {
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")|| IMSI.startsWith("46007")){  
				ProvidersName = "chinaMobile";
			}else if (IMSI.startsWith("46001")||IMSI.startsWith("46006")) {  
				ProvidersName = "chinaUnicom";
			}else if (IMSI.startsWith("46003")|| IMSI.startsWith("46005")){  
				ProvidersName = "chinaTelecom";
			}else if (IMSI.startsWith("46020")){  
				ProvidersName = "chinaTietong";
			}
		}
		
		return ProvidersName;
	}
	/**
	 * 获取伪GUID
	 * @param context 上下文
	 * @return 随机生成的大写GUID
	 */
	public static String getUUID(Context context)
	{
		// Two separate Random instances each supply 64 bits with no version or variant bits set,
		// so a new random value in UUID layout comes back on each call.
		UUID Uuid=new UUID(new Random().nextLong(),new Random().nextLong());
		String Guid=Uuid.toString().toUpperCase();
		BCoreLog.d("StatisticsUtil", "guid:="+Guid);
		return Guid;
	}
	/**
	 * 获得当前手机分辨率
	 */
	public static String getDisplayMetrics(Context context) {
		// Gives width*height in pixels, e.g. "1080*1920", and stays "-1*-1" only when no
		// WindowManager is returned.
		String result = "-1*-1";

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE));
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(dm);
			result = dm.widthPixels + "*" + dm.heightPixels;
		}
		return result;
	}

	/**
	 * 获取电话号码
	 */
	public static String getPhoneNumber(Context context) {
		// phoneNumber starts null, so this check always holds and "-1" is always returned.
		String phoneNumber = null;
		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = "-1";
		}
		BCoreLog.d("StatisticsUtil", "phoneNumber:=" + phoneNumber);
		return phoneNumber;
	}

	/**
	 * 获取网络类型
	 */
	public static String getNetWork(Context context) {
		// Connected Wi-Fi gives "WIFI", connected mobile a generation label, any other connected
		// type "", and no active connection the text "null".
		String netWorkType = "";
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if (manager != null) {
			networkInfo = manager.getActiveNetworkInfo();
		}
		if (networkInfo != null && networkInfo.isConnected()) {
			String type = networkInfo.getTypeName();

			if (type.equalsIgnoreCase("WIFI")) {
				netWorkType = "WIFI";
			} else if (type.equalsIgnoreCase("MOBILE")) {
				netWorkType = getMobileNetworkType(context);
			}
		} else {
			netWorkType = "null";
		}
		return netWorkType;
	}
	private static String getMobileNetworkType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null) {
			return "null";
		}
		// NETWORK_TYPE_UNKNOWN falls through to default, so it and each unlisted type return
		// "other".
		switch (telephonyManager.getNetworkType()) {

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:

		default:
			return "other";
		}
	}
	/* 
	 * 获取语言类型
	 */
	public static String getLanguage(){
		// Language code of the default locale, e.g. "en".
		return Locale.getDefault().getLanguage();
	}
	/*
	 * 获取手机固件版本
	 */
	public static String getSDKVer(){
		// Release string such as "9", not the API level number.
		return Build.VERSION.RELEASE;
	} 
	
	/**
	 * 获取设备名称
	 */
	public static String getDivaceName(){
		return Build.MANUFACTURER;
	}
}

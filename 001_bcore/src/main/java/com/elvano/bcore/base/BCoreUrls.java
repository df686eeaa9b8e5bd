package com.elvano.bcore.base;

import android.text.TextUtils;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.base.internal.LogC;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Arrays;
import java.util.Random;

public class BCoreUrls {
	
	private static class InstanceImpl {
		private final static BCoreUrls mInstance = new BCoreUrls();
	}
	
	private BCoreUrls(){
	}
	
	public synchronized static BCoreUrls getInstance(){
		return InstanceImpl.mInstance;
	}

	private boolean isForeign = false;  //是否是国外域名
	/**
	 * Chooses the row in single-host mode for the debug and China tables. It is never changed
	 * here, so the first entry of row 0 is used.
	 */
	private int onlyType = 0;
	
	private static final String URL_TYPE_KEY = "sp_url_type";
	private static final String URL_TYPE_DEBUG = "0";
	private static final String URL_TYPE_CHINA = "1";
	private static final String URL_TYPE_FOREIGN = "2";
	private static final String URL_TYPE_FOREIGN_TW = "3";
	
	private static final String GAME_TYPE_KEY = "game_type"; //游戏站 单站
	private static final String GAME_TYPE_ONLINE = "1";

	private static final String PAY_MODE_KEY = "pay_mode";
	
	/**
	 * Assigned to BCoreHttp.mTimeout in init; both foreign types get the larger value.
	 */
	private static final int URL_TIMEOUT_FOREIGN = 10000;
	private static final int URL_TIMEOUT_DEFAULT = 5000;
	
	/**
	 * Each table has two rows. In the China and foreign tables, the second row is the first row
	 * reversed, so the chosen row decides which host comes first in mURLS.
	 */
	private static final String[][] URLS_CHINA = new String[][]{
		{"c3VwZXJzZGsuc3VwZXJzZGsuY24=",
			"c3VwZXJzZGstZHUuc3VwZXJzZGsuY24="
		},{
			"c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=",
			"c3VwZXJzZGsuc3VwZXJzZGsuY24="
		}
	};
		
	private static final String[][] URLS_FOREIGN = new String[][]{
		{"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t",
			"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t"
		},{
			"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t",
			"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t"
		}
	};
		
	private static final String[][] URLS_DEBUG = new String[][]{
		{"cWFzdXBlcnNkay5ndGFyY2FkZS5jb20=",
			"cWFzdXBlcnNkay5ndGFyY2FkZS5jb20="
		},{
			"cWFzdXBlcnNkay5ndGFyY2FkZS5jb20=",
			"cWFzdXBlcnNkay5ndGFyY2FkZS5jb20="
		}
	};

	/**
	 * Null until init runs. Once it is non-empty, init returns at once, so later changes to config
	 * or mUrlType have no effect.
	 */
	private String[] mURLS;
	
	public final String STRING_HTTP ="http://";

	public final String STRING_HTTPS ="https://";

	public final String CLIENT_VERIFY = "/Api/ClientVerify";

	public final String GET_ORDER_ID = "/Api/GetOrderId";

	public final String OTHER = "/Api/Other";

	public final String ORDER = "/Api/Order";

	public final String NOTIFY = "/Api/Notify/";

	public final String USER_AGGMENT = "/policy";
	
	private void init(){
		if (mURLS != null && mURLS.length > 0) {
			return;
		}
		
		BCoreLog.d(LogC.INIT_URL_START);
		String strValue = ConfigHandler.getInstance().getConfigInfo(URL_TYPE_KEY, URL_TYPE_CHINA);
		// Example: sp_url_type "2" with game_type "1" and pay_mode "1" means isOnlyURL is false,
		// so mURLS holds both decoded hosts of row 0 with the foreign timeout.
		if (URL_TYPE_FOREIGN.equals(strValue)) {
			if (isOnlyURL()) {
				mURLS = decodeUrls(new String[]{URLS_FOREIGN[0][0]});
			}else {
				mURLS = decodeUrls(URLS_FOREIGN[0]);
			}
			BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
			isForeign = true;
		}else if (URL_TYPE_FOREIGN_TW.equals(strValue)) {
			if (isOnlyURL()) {
				mURLS = decodeUrls(new String[]{URLS_FOREIGN[0][1]});
			}else {
				mURLS = decodeUrls(URLS_FOREIGN[1]);
			}
			BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
			isForeign = true;
		}else if(URL_TYPE_DEBUG.equals(strValue)){
			
			if (isOnlyURL()) {
				mURLS = decodeUrls(new String[]{URLS_DEBUG[onlyType][0]});
			}else {
				// URL_TYPE_DEFAULT picks row 0 or 1 at random, URL_TYPE_JH (2) picks row 0, and
				// URL_TYPE_DH (1) picks row 1.
				int position =-1;
				if (mUrlType == URL_TYPE_DEFAULT) {
					Random random = new Random();
					position = random.nextInt(2);
				} else if (mUrlType == URL_TYPE_JH) {
					position = 0;
				}else if (mUrlType == URL_TYPE_DH) {
					position = 1;
				}
				mURLS = decodeUrls(URLS_DEBUG[position]);
			}
			if(mURLS != null){
				LogUtils.d("debug urls:" + Arrays.toString(mURLS));
            }

			BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
			isForeign = false;
		} else {
			if (isOnlyURL()) {
				mURLS = decodeUrls(new String[]{URLS_CHINA[onlyType][0]});
			}else {
				int position =-1;
				if (mUrlType == URL_TYPE_DEFAULT) {
					Random random = new Random();
					position = random.nextInt(2);
				} else if (mUrlType == URL_TYPE_JH) {
					position = 0;
				}else if (mUrlType == URL_TYPE_DH) {
					position = 1;
				}
				mURLS = decodeUrls(URLS_CHINA[position]);
			}
			if(mURLS != null){
				LogUtils.d("china urls:" + Arrays.toString(mURLS));
            }

			isForeign = false;
			BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
		}
		BCoreLog.v(isForeign+": "+mURLS);
		BCoreLog.d(LogC.INIT_URL_END);
	}

	/**
	 *
	 * @return 只有一个域名
	 */
	public boolean isOnlyURL(){
		// Single-host mode applies when game_type is not "1" or pay_mode is "2". With both
		// defaults it is false. Config is read again on every call.
		String val = ConfigHandler.getInstance().getConfigInfo(GAME_TYPE_KEY, GAME_TYPE_ONLINE);
		if (!GAME_TYPE_ONLINE.equals(val)) {
			BCoreLog.v("单域名");
			return true;
		}

		String payMode = ConfigHandler.getInstance().getConfigInfo(PAY_MODE_KEY, "1");
		if("2".equals(payMode)){
			BCoreLog.v("单域名");
			return true;
		}

		return false;
	}

	public boolean isForeign(){
		init();
		return isForeign; 
	}
	
	/**
	 * Returns the internal array itself, so a caller that changes it changes every later result.
	 */
	public String[] getUrls(){
		init();
		return mURLS;
	}
	
	//登录验证接口
	public String[] getLoginVerifyUrls(){
		init();
		return spliceUrls(mURLS, STRING_HTTPS, CLIENT_VERIFY);
	}

	public String[] getOrderIDUrls(){
		init();
		return spliceUrls(mURLS, STRING_HTTPS, GET_ORDER_ID);
	}
	
	public String[] getOtherUrls(){
		init();
		return spliceUrls(mURLS, STRING_HTTPS, OTHER);
	}

	public String[] getOrderUrls(){
		init();
		return spliceUrls(mURLS, STRING_HTTPS, ORDER);
	}
	
	public String[] getHttpUrls(){
		init();
		return spliceUrls(mURLS, STRING_HTTPS, null);
	}
	
	public String[] getHttpsUrls(){
		init();
		return spliceUrls(mURLS, STRING_HTTPS, null);
	}
	
	private String mURL;

	public String getlastUrl(){
		return mURL;
	}
	public void setLastUrl(String sURL){
		if (sURL != null && sURL.contains(GET_ORDER_ID)) {
			int index = sURL.indexOf(GET_ORDER_ID);
			if (index > -1) {
				this.mURL = sURL.substring(0, index);
			}
		}
	}
	
	/**
	 * Returns null until setLastUrl has stored a base.
	 */
	public String getOtherUrl(){
		if (TextUtils.isEmpty(mURL)) {
			return null;
		}
		return mURL + OTHER;
	}

	public String getOrderUrl(){
		if (TextUtils.isEmpty(mURL)) {
			return null;
		}
		return mURL + ORDER;
	}
	
	public String getNotifyUrl(){
		if (TextUtils.isEmpty(mURL)) {
			return null;
		}
		return mURL + NOTIFY;
	}

	/**
	 * Does not call init, so it returns null until some getter has triggered it.
	 */
	public String getFirstUrl(){
		if (mURLS != null && mURLS.length > 0) {
			return mURLS[0];
		}
		return null;
	}
	
	private String[] spliceUrls(String[] urls, String front_str, String back_str){
		if (front_str == null) {
			front_str = "";
		}
		if (back_str == null) {
			back_str = "";
		}
		int len = urls.length;
		String[] result = new String[len];
		for (int i = 0; i < len; i++) {
			result[i] = front_str + urls[i] + back_str;
		}
		return result;
	}
	
	/**
	 * Each entry is decoded with EncryptUtils.deBase64fromString, keeping its position; null input
	 * gives null.
	 */
	private String[] decodeUrls(String[] urls){
		if (urls == null) {
			return null;
		}
		int len = urls.length;
		String[] result = new String[len];
		for (int i = 0; i < len; i++) {
			result[i] = EncryptUtils.deBase64fromString(urls[i]);
		}
		return result;
	}

	public static final int URL_TYPE_DEFAULT = 0;  //默认
	public static final int URL_TYPE_DH = 1;
	public static final int URL_TYPE_JH = 2;
	/**
	 * Public and mutable. It only changes the row choice if set before the first init.
	 */
	public int mUrlType = URL_TYPE_DEFAULT;

	/**
	 * 用户协议 Url
	 */
	public String[] getUserAgreementUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, USER_AGGMENT);
	}
}

/*
 * Exposes a set of tool calls to a module layer: device and app identifiers, locale strings,
 * clipboard, toasts and button dialogs, screen brightness, a small key-value cache file, store
 * review prompts and an APK channel marker. The single instance reads a "Tools" URL config once,
 * at construction. The four network calls use that config to build an HTTPS endpoint, sign a POST
 * body and report the outcome asynchronously through ToolsModule's module listener as a JSON
 * string with code and msg fields. The synchronous calls return their value directly, and many of
 * them cache what they read from SharedPreferences in static fields for the life of the process.
 * Nearly every method reaches the host Activity through ToolsModule, so that Activity must be set
 * before they run.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.tools.utils.ToolsUtils;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class ToolsHandler {
    /**
     * Holds the "Tools" section of the URL config, or null when it could not be loaded; it is
     * assigned by the constructor and read by getDeviceCheckInfo and the three client IP calls,
     * each of which answers with code -1 when it is null.
     */
    private static JSONObject mToolsSDKObject;

    /**
     * Runs once, when the holder class below is first initialized, so BCoreModuleManager must
     * already have an Activity at the first getInstance call; a null config at that moment stays
     * null for the rest of the process.
     */
    private ToolsHandler() {
        mToolsSDKObject = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "Tools");
    }

    /**
     * Holder-class idiom: the JVM initializes InstanceImpl, and so builds the instance, lazily on
     * the first getInstance call, and class initialization is serialized, so concurrent first
     * callers share one instance.
     */
    private static class InstanceImpl {
        private static final ToolsHandler mInstance = new ToolsHandler();
    }

    /**
     * Every public entry point is reached through this instance; the config field it sets up is
     * static but is only written by the constructor.
     */
    public static final ToolsHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 获取设备检测信息
     */
    public void getDeviceCheckInfo(Map<String, Object> paramsMap) {
        // Device check is only offered when BCoreUrls reports a foreign build; otherwise the
        // listener gets code -1 and no request is made.
        if (!BCoreUrls.getInstance().isForeign()) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "当前非海外游戏，请联系@SDK处理，或确认国内游戏是否需要接入。");

            ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", json.toJSONString());

            return;
        }

        // A missing config is reported through the listener under the same method name, so callers
        // always get exactly one callback per call on these early-exit paths.
        if (mToolsSDKObject == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", json.toJSONString());
            return;
        }

        // org.json's getString throws when the key is absent; that is caught here and leaves the
        // variable null, so the null check below covers a missing "deviceCheck" key.
        String deviceCheckBase64 = null;
        try {
            deviceCheckBase64 = mToolsSDKObject.getString("deviceCheck");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        if (deviceCheckBase64 == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件中，deviceCheck不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", json.toJSONString());
            return;
        }

        // The config stores the host base64-encoded; the decoded host is wrapped into an HTTPS URL
        // with the fixed path added on the next line.
        String deviceCheckUrl = EncryptUtils.deBase64fromString(deviceCheckBase64);

        deviceCheckUrl = "https://" + deviceCheckUrl + "/api/device_check";

        String gameID = ConfigHandler.getInstance().getGameId();
        // Milliseconds since the epoch as a decimal string; the same string is sent as ts and fed
        // into the sign, so the server can recompute the sign from the body alone.
        String timeStamp = String.valueOf(System.currentTimeMillis());

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", gameID);
        // getGoogleId supplies the advertising id stored under google_ad_id, or an empty string
        // when none is stored or the Activity is null; yzid comes from getElvanoId, which defaults
        // to "0".
        params.addBodyParameter("gaid", getGoogleId());
        params.addBodyParameter("idfa", "");
        params.addBodyParameter("yzid", getElvanoId(null));
        params.addBodyParameter("ts", timeStamp);

        String secretKey = "YOUR_DEVICE_CHECK_SIGN_KEY";
        // The signature is the MD5 of the fixed key string followed by the timestamp, so with ts
        // "1000" it is the MD5 of the key with "1000" appended; changing the order or either part
        // on one side alone breaks verification.
        String md5Sign = EncryptUtils.MD5(secretKey + timeStamp);
        params.addBodyParameter("sign", md5Sign);

        Log.d("getDeviceCheckInfo", "getDeviceCheckInfo:params: " + params.toString());

        HttpUtils httpUtils = new HttpUtils();
        // The request runs asynchronously; this method returns right after queuing it, and the
        // result arrives only through the module listener.
        httpUtils.send(HttpRequest.HttpMethod.POST, deviceCheckUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("getDeviceCheckInfo", "getDeviceCheckInfo:onSuccess: " + s);

                // These defaults describe a parse failure: if parsing throws, status stays -1 and
                // the message carries the raw body, so the else branch reports code -1 with that
                // text.
                int status = -1;
                String message = "访问服务器失败，json解析出错: " + s;
                String datas = "";
                try {
                    com.elvano.android.framework.json.JSONObject json = JsonUtils.parseObject(s);
                    status = json.getIntValue("status");
                    message = json.getString("message");
                    datas = json.getString("data");
                } catch (com.elvano.android.framework.json.JSONException e) {
                    e.printStackTrace();
                }

                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();

                // For this endpoint a server status of 0 means success; the data field is
                // forwarded as the raw string it was read as, not parsed again.
                if (status == 0) {
                    json.put("code", BCoreCode.SUCCESS);
                    json.put("msg", "success");
                    json.put("data", datas);
                } else {
                    json.put("code", status);
                    json.put("msg", message);
                }

                ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", json.toJSONString());
            }

            // Transport failures are reported as code -1 with the exception's text as msg.
            @Override
            public void onFailure(HttpException e, String s) {
                Log.d("getDeviceCheckInfo", "getDeviceCheckInfo:onFailure: " + s);
                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                json.put("code", -1);
                json.put("msg", e.toString());
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getDeviceCheckInfo", json.toJSONString());
            }
        });
    }

    /**
     * 获取安全标签信息
     */
    public void getClientIPInfo(Map<String, Object> paramsMap) {
        // Same request as getClientIP and getClientIPInfoJson; the three differ only in the method
        // name passed to the listener and in log text. The sign uses the config values
        // osdk_conf_id and solution_key, each defaulting to an empty string.
        BCoreLog.d("getClientIPInfo");
        Activity activity = ToolsModule.getInstance().getActivity();
        String device_id = DeviceUtil.getDeviceId(activity);
        String config_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
        String solution_key = ConfigHandler.getInstance().getConfigInfo("solution_key", "");
        String clientIpForeignNew = null;
        String clientIpChinaNew = null;

        if (mToolsSDKObject == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", json.toJSONString());
            return;
        }

        // Both host keys must exist even though only one is used; because getString throws on the
        // first missing key, a missing clientIpForeign leaves both variables null, and either gap
        // ends in the code -1 reply below.
        try {
            clientIpForeignNew = mToolsSDKObject.getString("clientIpForeign");
            clientIpChinaNew = mToolsSDKObject.getString("clientIpChina");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        if (clientIpForeignNew == null || clientIpChinaNew == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件中，参数不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", json.toJSONString());
            return;
        }
        // A foreign build decodes the clientIpForeign host and any other build decodes
        // clientIpChina; the decoded host is stored back into the same variable whatever its name
        // says.
        if (BCoreUrls.getInstance().isForeign()) {
            clientIpForeignNew = EncryptUtils.deBase64fromString(clientIpForeignNew);
        } else {
            clientIpForeignNew = EncryptUtils.deBase64fromString(clientIpChinaNew);
        }

        // Both hosts share the same path, so only the decoded host differs between the two builds.
        clientIpForeignNew = "https://" + clientIpForeignNew + "/Api/Api/GetClientIpInfo";

        // The sign is the MD5 of config_id, device_id and solution_key joined with no separator;
        // for example conf "7", device "abc" and key "k" give the MD5 of "7abck", so the order
        // must match the server's.
        String sign = EncryptUtils.MD5(config_id + device_id + solution_key);

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("config_id", config_id);
        params.addBodyParameter("sign", sign);
        // The version field is fixed at "2.0" and sent with every request from these three
        // methods.
        params.addBodyParameter("version", "2.0");

        BCoreLog.v("url=" + clientIpForeignNew + params);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, clientIpForeignNew, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                BCoreLog.d(s);
                // Here success is status 1, unlike the device check endpoint, which uses 0.
                int status = -1;
                String message = "访问服务器失败，json解析出错: " + s;
                String data = "";
                try {
                    com.elvano.android.framework.json.JSONObject json = JsonUtils.parseObject(s);
                    status = json.getIntValue("status");
                    message = json.getString("msg");
                    data = json.getString("data");

                } catch (com.elvano.android.framework.json.JSONException e) {
                    e.printStackTrace();
                }

                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                // On success the data string is parsed again, so the listener receives it as a
                // nested JSON object rather than as a quoted string.
                if (status == 1) {
                    json.put("code", BCoreCode.SUCCESS);
                    json.put("msg", "success");
                    json.put("data", JsonUtils.parseObject(data));
                } else {
                    json.put("code", status);
                    json.put("msg", message);
                }
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", json.toJSONString());
            }


            @Override
            public void onFailure(HttpException e, String s) {
                // Calls the base callback first, then reports the dedicated TOOLS_IPINFO_FAILURE
                // code rather than -1, so callers can tell a network failure from a config
                // problem.
                super.onFailure(e, s);
                BCoreLog.w("getClientIPInfo failed: " + s);
                BCoreLog.v(Log.getStackTraceString(e));
                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                json.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
                json.put("msg", e.toString());
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo", json.toJSONString());
            }
        });
    }

    /**
     * 获取安全标签信息
     */
    public void getClientIP(Map<String, Object> paramsMap) {
        // Identical to getClientIPInfo except that results are reported under the method name
        // "getClientIP".
        BCoreLog.d("getClientIP");
        Activity activity = ToolsModule.getInstance().getActivity();
        String device_id = DeviceUtil.getDeviceId(activity);
        String config_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
        String solution_key = ConfigHandler.getInstance().getConfigInfo("solution_key", "");
        String clientIpForeignNew = null;
        String clientIpChinaNew = null;

        if (mToolsSDKObject == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIP", json.toJSONString());
            return;
        }

        try {
            clientIpForeignNew = mToolsSDKObject.getString("clientIpForeign");
            clientIpChinaNew = mToolsSDKObject.getString("clientIpChina");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        if (clientIpForeignNew == null || clientIpChinaNew == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件中，参数不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIP", json.toJSONString());
            return;
        }
        if (BCoreUrls.getInstance().isForeign()) {
            clientIpForeignNew = EncryptUtils.deBase64fromString(clientIpForeignNew);
        } else {
            clientIpForeignNew = EncryptUtils.deBase64fromString(clientIpChinaNew);
        }

        clientIpForeignNew = "https://" + clientIpForeignNew + "/Api/Api/GetClientIpInfo";

        String sign = EncryptUtils.MD5(config_id + device_id + solution_key);

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("config_id", config_id);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("version", "2.0");

        BCoreLog.v("url=" + clientIpForeignNew + params);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, clientIpForeignNew, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                BCoreLog.d(s);
                int status = -1;
                String message = "访问服务器失败，json解析出错: " + s;
                String data = "";
                try {
                    com.elvano.android.framework.json.JSONObject json = JsonUtils.parseObject(s);
                    status = json.getIntValue("status");
                    message = json.getString("msg");
                    data = json.getString("data");

                } catch (com.elvano.android.framework.json.JSONException e) {
                    e.printStackTrace();
                }

                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                if (status == 1) {
                    json.put("code", BCoreCode.SUCCESS);
                    json.put("msg", "success");
                    json.put("data", JsonUtils.parseObject(data));
                } else {
                    json.put("code", status);
                    json.put("msg", message);
                }
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIP", json.toJSONString());
            }


            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                BCoreLog.w("getClientIPInfoJson failed: " + s);
                BCoreLog.v(Log.getStackTraceString(e));
                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                json.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
                json.put("msg", e.toString());
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIP", json.toJSONString());
            }
        });
    }

    /**
     * 获取安全标签信息
     */
    public void getClientIPInfoJson(Map<String, Object> paramsMap) {
        // Identical to getClientIPInfo except that results are reported under the method name
        // "getClientIPInfoJson".
        BCoreLog.d("getClientIPInfoJson");
        Activity activity = ToolsModule.getInstance().getActivity();
        String device_id = DeviceUtil.getDeviceId(activity);
        String config_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
        String solution_key = ConfigHandler.getInstance().getConfigInfo("solution_key", "");
        String clientIpForeignNew = null;
        String clientIpChinaNew = null;

        if (mToolsSDKObject == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", json.toJSONString());
            return;
        }

        try {
            clientIpForeignNew = mToolsSDKObject.getString("clientIpForeign");
            clientIpChinaNew = mToolsSDKObject.getString("clientIpChina");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        if (clientIpForeignNew == null || clientIpChinaNew == null) {
            com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
            json.put("code", -1);
            json.put("msg", "config文件中，参数不存在，请检查");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", json.toJSONString());
            return;
        }
        if (BCoreUrls.getInstance().isForeign()) {
            clientIpForeignNew = EncryptUtils.deBase64fromString(clientIpForeignNew);
        } else {
            clientIpForeignNew = EncryptUtils.deBase64fromString(clientIpChinaNew);
        }

        clientIpForeignNew = "https://" + clientIpForeignNew + "/Api/Api/GetClientIpInfo";

        String sign = EncryptUtils.MD5(config_id + device_id + solution_key);

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("config_id", config_id);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("version", "2.0");

        BCoreLog.v("url=" + clientIpForeignNew + params);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, clientIpForeignNew, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                BCoreLog.d(s);
                int status = -1;
                String message = "访问服务器失败，json解析出错: " + s;
                String data = "";
                try {
                    com.elvano.android.framework.json.JSONObject json = JsonUtils.parseObject(s);
                    status = json.getIntValue("status");
                    message = json.getString("msg");
                    data = json.getString("data");

                } catch (com.elvano.android.framework.json.JSONException e) {
                    e.printStackTrace();
                }

                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                if (status == 1) {
                    json.put("code", BCoreCode.SUCCESS);
                    json.put("msg", "success");
                    json.put("data", JsonUtils.parseObject(data));
                } else {
                    json.put("code", status);
                    json.put("msg", message);
                }
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", json.toJSONString());
            }


            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                BCoreLog.w("getClientIPInfoJson failed: " + s);
                BCoreLog.v(Log.getStackTraceString(e));
                com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                json.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
                json.put("msg", e.toString());
                ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfoJson", json.toJSONString());
            }
        });
    }

    /**
     * 获取设备唯一ID
     */
    public String getDeviceId(Map<String, Object> paramsMap) {
        // Returns DeviceUtil's id for the current Activity on each call; nothing is cached here.
        BCoreLog.d("getDeviceId");
        return DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
    }

    /**
     * 获取新设备唯一ID
     */
    public String getNewDeviceId(Map<String, Object> paramsMap) {
        BCoreLog.d("getNewDeviceId");
        return DeviceUtil.getNewDeviceID(ToolsModule.getInstance().getActivity());
    }

    /**
     * IMSI值
     */
    public String getIMSIValue(Map<String, Object> paramsMap) {
        BCoreLog.d("getIMSIValue");
        return DeviceUtil.getIMSIValue(ToolsModule.getInstance().getActivity());
    }

    /**
     * Process-wide caches filled lazily by the getters below; each getter rereads
     * SharedPreferences only while its field is null or empty, so a stored empty value is looked
     * up again on every call, while a non-empty one, including a "0" default, sticks until the
     * process ends.
     */
    private static String mPackageName;
    private static String mElvanoId;
    private static String mShuMeiId;
    private static String mAfId;
    private static String mYzAdId;
    private static String mGoogleId;
    private static String mFingerprintId;
    /**
     * Starts as an empty string; getCpsId treats both empty and "0" as not yet resolved.
     */
    private static String mChannelId = "";

    /**
     * 获取游戏的包名
     */
    public String getPackageName(Map<String, Object> paramsMap) {
        BCoreLog.d("getPackageName");
        // Cached after the first call, since the package name does not change while the process
        // runs.
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = ToolsModule.getInstance().getActivity().getPackageName();
        }
        return mPackageName;
    }

    /**
     * 获取yzid
     */
    public String getElvanoId(Map<String, Object> paramsMap) {
        // Reads elvano_id from the yzid_sp_name preferences file, defaulting to "0"; because "0"
        // is not empty it is cached, so an id written later is not seen by this process.
        if (TextUtils.isEmpty(mElvanoId)) {
            SharedPreferences preferences = ToolsModule.getInstance().getActivity().getSharedPreferences("yzid_sp_name", Context.MODE_PRIVATE);
            mElvanoId = preferences.getString("elvano_id", "0");
        }
        return mElvanoId;
    }

    /**
     * 获取数美ID
     */
    public String getShuMeiId(Map<String, Object> paramsMap) {
        // Reads shumei_id from elvano_device_id_sp_name with an empty default, so until a value is
        // stored every call reads the preferences again.
        if (TextUtils.isEmpty(mShuMeiId)) {
            SharedPreferences preferences = ToolsModule.getInstance().getActivity().getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
            mShuMeiId = preferences.getString("shumei_id", "");
        }
        return mShuMeiId;
    }

    /**
     * 获取AF设备ID
     */
    public String getAfId(Map<String, Object> paramsMap) {
        // Reads appsflyer_id from the same preferences file as shumei_id, with the same rereading
        // while the value is empty.
        if (TextUtils.isEmpty(mAfId)) {
            SharedPreferences preferences = ToolsModule.getInstance().getActivity().getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
            mAfId = preferences.getString("appsflyer_id", "");
        }
        return mAfId;
    }

    /**
     * 获取广告ID 国外为googleid
     */
    public String getYzadid(Map<String, Object> paramsMap) {
        if (TextUtils.isEmpty(mYzAdId)) {
            SharedPreferences pre = ToolsModule.getInstance().getActivity().getSharedPreferences("analysis_sp_name",
                    Activity.MODE_PRIVATE);
            // The key is chosen on the first read: google_ad_id on a foreign build, oaid
            // otherwise, both defaulting to "0"; the cached value is then returned whatever
            // isForeign reports later.
            if (BCoreUrls.getInstance().isForeign()) {
                mYzAdId = pre.getString("google_ad_id", "0");
            } else {
                mYzAdId = pre.getString("oaid", "0");
            }
        }
        return mYzAdId;
    }

    /**
     * 获取语言
     */
    public String getLanguage(Map<String, Object> paramsMap) {
        // Two strategies by API level: Lollipop and later can use Locale.toLanguageTag, while
        // older versions build the tag by hand from the display name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The display name is matched against the Chinese word for Chinese, which only appears
            // when the name is rendered in Chinese; only then is the tag passed through
            // ToolsUtils.toLanguageTag.
            if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("中文")) {
                return ToolsUtils.toLanguageTag(Locale.getDefault().toLanguageTag());

            } else {
                BCoreLog.d("无中文返回 = " + Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toUpperCase());
                // A non-Chinese name gives the lowercase language, a hyphen and the uppercase
                // country, for example en and US give "en-US"; an empty country leaves a trailing
                // hyphen, as in "en-".
                return Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toUpperCase();
            }
        } else {
            String languageStr = Locale.getDefault().getLanguage();
            String chineseStr = "";
            // Script suffix: a Chinese display name that also contains the word for China picks
            // -Hans and any other Chinese name picks -Hant; the two explicit checks below override
            // this when the name spells out simplified or traditional Chinese.
            if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("中文")) {
                if (Locale.getDefault().getDisplayName().contains("中国")) {
                    chineseStr = "-Hans";
                } else {
                    chineseStr = "-Hant";
                }
            }
            if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("简体中文")) {
                chineseStr = "-Hans";
            }
            if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName()) && Locale.getDefault().getDisplayName().contains("繁體中文")) {
                chineseStr = "-Hant";
            }

            // With a suffix, language zh, suffix -Hans and country CN yield "zh-Hans-CN"; without
            // one the result has the same form as the newer branch, such as "fr-FR".
            if (!TextUtils.isEmpty(chineseStr)) {
                languageStr = languageStr + chineseStr + "-" + Locale.getDefault().getCountry().toUpperCase();
            } else {
                languageStr = languageStr + "-" + Locale.getDefault().getCountry().toUpperCase();
            }

            BCoreLog.d("5.0以下返回 = " + languageStr);

            return languageStr;
        }
    }


    /**
     * 获取设备的信息 android_id、android_device_id、android_imei、yzid、设备名称、包名等
     */
    public String getDeviceInfo(Map<String, Object> paramsMap) {
        // Builds one JSON snapshot of identifiers; android_id, android_device_id, imei,
        // android_imei and three_stage_id all receive the same DeviceUtil.getDeviceId value, and
        // client_id repeats elvano_id.
        Activity activity = ToolsModule.getInstance().getActivity();
        com.elvano.android.framework.json.JSONObject retJson = new com.elvano.android.framework.json.JSONObject();
        try {
            retJson.put("android_id", DeviceUtil.getDeviceId(activity));
            retJson.put("android_device_id", DeviceUtil.getDeviceId(activity));
            retJson.put("imei", DeviceUtil.getDeviceId(activity));
            retJson.put("android_imei", DeviceUtil.getDeviceId(activity));
            retJson.put("google_id", getGoogleId());
            retJson.put("elvano_id", getElvanoId(paramsMap));
            retJson.put("shumei_id", getShuMeiId(paramsMap));
            retJson.put("three_stage_id", DeviceUtil.getDeviceId(activity));

            retJson.put("appsflyer_id", getAfId(paramsMap));


            // trace_id is read straight from preferences on every call, not cached, with an empty
            // default.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("elvano_device_id_sp_name", Context.MODE_PRIVATE);
            retJson.put("trace_id", sharedPreferences.getString("trace_id", ""));

            // getDeviceName in this class returns an empty string, so device_name ends up empty.
            String deviceName = getDeviceName(paramsMap);
            if (deviceName.contains("|")) {
                deviceName.replace("|", "#");
            }
            retJson.put("device_name", deviceName);
            retJson.put("package_name", getPackageName(paramsMap));
            retJson.put("client_id", getElvanoId(paramsMap));

            //设备指纹
            retJson.put("fingerprint_id", getFingerprintId());

            // These three keys are present in every result but always hold empty strings here.
            retJson.put("udid", "");
            retJson.put("idfa", "");
            retJson.put("idfv", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while filling is printed, and the fields set before it are still returned.
        return retJson.toString();
    }

    /**
     * Returns "" when there is no Activity, without touching the cache; otherwise it caches
     * google_ad_id from analysis_sp_name, rereading while the value is empty.
     */
    private String getGoogleId() {
        Context context = ToolsModule.getInstance().getActivity();
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(mGoogleId)) {
            SharedPreferences preferences = context.getSharedPreferences("analysis_sp_name", Context.MODE_PRIVATE);
            mGoogleId = preferences.getString("google_ad_id", "");
        }
        return mGoogleId;
    }

    /**
     * Same lazy pattern over fingerprint_id in collect_sp_name, with "" when there is no Activity.
     */
    public String getFingerprintId() {
        Context context = ToolsModule.getInstance().getActivity();
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(mFingerprintId)) {
            SharedPreferences preferences = context.getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE);
            mFingerprintId = preferences.getString("fingerprint_id", "");
        }
        return mFingerprintId;
    }


    /**
     * Always returns an empty string; getDeviceInfo calls contains on the result, so it must stay
     * non-null.
     */
    public String getDeviceName(Map<String, Object> paramsMap) {
        return "";
    }

    /**
     * 获取单个的语言
     */
    public String getSingleLanguage(Map<String, Object> paramsMap) {
        // Returns the bare language code of the default locale, for example "en", with no country
        // part, unlike getLanguage.
        String lang = Locale.getDefault().getLanguage();
        BCoreLog.d("getSingleLanguage ：" + lang);
        return lang;
    }

    /**
     * 获取地区
     */
    public String getCountry(Map<String, Object> paramsMap) {
        // Country code of the default locale, for example "US"; it is empty when the locale has no
        // country.
        String lang = Locale.getDefault().getCountry();
        BCoreLog.d("getCountry：" + lang);
        return lang;
    }

    /**
     * Delegates to AppUtils and logs the result before returning it unchanged.
     */
    public String getCollectionData(Map<String, Object> paramsMap) {
        String collectingData = AppUtils.getCollectingData();
        BCoreLog.d("getCollectionData：" + collectingData);
        return collectingData;
    }

    /**
     * 将参数拷贝到剪切板
     */
    public boolean copyToClipboard(final Map<String, Object> params) {
        // Requires params to hold a non-null "value"; its toString is what gets copied.
        BCoreLog.d("copyToClipboard");
        if (params == null || params.get("value") == null) {
            BCoreLog.w("copyToClipboard BCoreConst.tools.KEY_VALUE is empty, please setting this value");
            return false;
        } else {
            // The clipboard write is posted to the UI thread, so the true returned below means the
            // write was scheduled, not that it has happened.
            ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    ClipboardManager clip = (ClipboardManager) ToolsModule.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setPrimaryClip(ClipData.newPlainText(null, params.get("value").toString()));
                }
            });
            return true;
        }
    }

    /**
     * Without "tools_button" this shows a toast built from title and content; with it, it shows a
     * ToolsDialog whose buttons come from the pipe-separated list, and the tapped button's label
     * is reported through the listener.
     */
    public boolean alert(Map<String, Object> params) {
        BCoreLog.d("alert");
        if (params == null) {
            BCoreLog.w("alert params map is null, failed, please setting this value");
            return false;
        }

        // Each entry is converted with StringUtil.toString; empty results select the branches
        // below.
        final String title = StringUtil.toString(params.get("tools_title"));
        final String content = StringUtil.toString(params.get("tools_content"));
        String buttons = StringUtil.toString(params.get("tools_button"));

        // With no buttons, at least one of title or content is needed; if both are empty nothing
        // is shown and false is returned.
        if (TextUtils.isEmpty(buttons)) {
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                BCoreLog.w("alert BCoreConst.tools.KEY_TOOLS_CONTENT is empty, failed, please setting this value");
                return false;
            } else {
                ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both present gives "title: content", so title "Note" and content "Saved"
                        // shows "Note: Saved"; otherwise whichever one is set is shown alone.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                            Toast.makeText(ToolsModule.getInstance().getActivity(), title + ": " + content, Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(title)) {
                            Toast.makeText(ToolsModule.getInstance().getActivity(), title, Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(content)) {
                            Toast.makeText(ToolsModule.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return true;
            }
        } else {
            // The pipe is escaped because split takes a regex and a bare pipe would match the
            // empty string between characters; "OK|Cancel" yields the two buttons OK and Cancel.
            final String[] btns = buttons.split("\\|");
            // The dialog is created and configured on the calling thread; only show is posted to
            // the UI thread below.
            final ToolsDialog dialog = new ToolsDialog(ToolsModule.getInstance().getActivity());
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                dialog.setContent(content);
            }
            // Each tap reports SUCCESS with the button's text as data; the null check skips the
            // report when no module listener is set.
            dialog.setButtonEvent(new ToolsDialog.OnButtonClickListener() {
                @Override
                public void onClick(Button button) {
                    if (ToolsModule.getInstance().getModuleListener() != null) {
                        com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                        json.put("code", BCoreCode.SUCCESS);
                        json.put("msg", "success");
                        json.put("data", button.getText().toString());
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
            // True means the dialog was scheduled to show; the user's choice arrives later through
            // the listener.
            return true;
        }
    }

    /**
     * 获取游戏的版本名
     */
    public String getVersionName(Map<String, Object> params) {
        BCoreLog.d("getVersionName");
        try {
            PackageManager pm = ToolsModule.getInstance().getActivity().getPackageManager();
            // Flags 0 are enough to read versionName; a NameNotFoundException for the app's own
            // package leads to the null below.
            PackageInfo pi = pm.getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取游戏的版本号
     */
    public int getVersionCode(Map<String, Object> params) {
        BCoreLog.d("getVersionCode");
        try {
            PackageManager pm = ToolsModule.getInstance().getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0);
            // Uses the int versionCode field; 0 is returned if the package lookup fails.
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取游戏的程序名
     */
    public String getAppName(Map<String, Object> params) {
        BCoreLog.d("getAppName");
        try {
            Activity activity = ToolsModule.getInstance().getActivity();

            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            // loadLabel resolves the application label, which may be a string resource, into the
            // displayed name.
            return pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取AndroidManifest.xml application下的meta-data标签下name为key的值，必须写在AndroidManifest.xml中
     */
    public String getMetaData(Map<String, Object> params) {
        BCoreLog.d("getMetaData");
        // Needs a non-null "key" param; the manifest meta-data is looked up by its toString.
        if (params == null || params.get("key") == null) {
            BCoreLog.w("getMetaData BCoreConst.tools.KEY is empty, failed, please setting this value");
            return null;
        } else {
            try {
                // GET_META_DATA is needed, or the metaData bundle is not filled in.
                ApplicationInfo appInfo = ToolsModule.getInstance().getActivity().getPackageManager().getApplicationInfo(ToolsModule.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Returns the value as text through StringUtil.toString, so numeric or boolean
                    // meta-data values come back as strings; a missing bundle leads to null.
                    return StringUtil.toString(appInfo.metaData.get(params.get("key").toString()));
                }
            } catch (PackageManager.NameNotFoundException e) {
                BCoreLog.w("meta-data no this key");
            }
        }
        return null;
    }

    /**
     * 修改屏幕亮度
     */
    public boolean setScreenLight(Map<String, Object> params) {
        BCoreLog.d("setScreenLight");
        // Requires a "value" param that parses as a float brightness between 0 and 1.
        if (params == null || params.get("value") == null) {
            BCoreLog.w("getMetaData BCoreConst.tools.KEY_VALUE is empty, failed, please setting this value");
            return false;
        } else {
            // An automatic brightness mode is first switched to manual so the system value written
            // below is not overridden by the sensor; a missing mode setting is only printed.
            ContentResolver resolver = ToolsModule.getInstance().getActivity().getContentResolver();
            try {
                // 切换到手动调节亮度
                int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
                if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            float brightnessValue = 0f;
            try {
                // Non-numeric text throws NumberFormatException, caught below, so the method
                // returns false with no brightness change.
                brightnessValue = Float.parseFloat(params.get("value").toString());
                // Clamped to the range 0 to 1: "1.5" becomes 1 and "-0.2" becomes 0.
                if (brightnessValue > 1) {
                    // 不能超过1
                    brightnessValue = 1;
                }
                if (brightnessValue < 0) {
                    // 不能小于0
                    brightnessValue = 0;
                }
                // 应用屏幕亮度改变
                final WindowManager.LayoutParams lp = ToolsModule.getInstance().getActivity().getWindow().getAttributes();
                // The new brightness is set on the window's LayoutParams here and pushed with
                // setAttributes on the UI thread, where window changes must be made.
                lp.screenBrightness = brightnessValue;
                ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolsModule.getInstance().getActivity().getWindow().setAttributes(lp);
                    }
                });
                Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                // The system setting runs from 0 to 255, so 0.5 becomes (int) 127.5 = 127; writing
                // it needs the write-settings permission, and a SecurityException lands in the
                // catch below and gives false even though the window change was already posted.
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (int) (brightnessValue * 255));
                resolver.notifyChange(uri, null);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 将数据保存到文件
     */
    public boolean saveData(Map<String, Object> params) {
        // Needs both "key" and "value"; each is stored as its toString, so values always come back
        // as strings.
        BCoreLog.d("saveData");
        if (params == null || params.get("key") == null || params.get("value") == null) {
            BCoreLog.w("saveData failed: KEY and KEY_VALUE is empty");
            return false;
        } else {
            // All entries share one JSON file, data.cache in a bcore folder under the app cache
            // directory; the system may clear cache files, so entries are not guaranteed to last.
            File saveDir = new File(ToolsModule.getInstance().getActivity().getCacheDir(), "bcore");
            if (!saveDir.exists() && !saveDir.mkdirs()) {
                BCoreLog.w("saveData failed: mkdirs failed");
                return false;
            }
            File saveFile = new File(saveDir, "data.cache");
            BCoreLog.d("saveData: target file = " + saveFile.getAbsolutePath());
            try {
                // A freshly created file is empty, which the empty check below turns into a new
                // JSON object.
                if (!saveFile.exists() && !saveFile.createNewFile()) {
                    BCoreLog.w("saveData failed: create file failed");
                    return false;
                }
                StringBuilder fullData = new StringBuilder();
                // Reads the whole file with the platform default charset; getBytes below uses the
                // same default, so reads and writes stay consistent.
                try (InputStreamReader reader = new InputStreamReader(new FileInputStream(saveFile))) {
                    char[] buffer = new char[1024];
                    int readSize = 0;
                    while ((readSize = reader.read(buffer)) != -1) {
                        fullData.append(new String(buffer, 0, readSize));
                    }
                }
                com.elvano.android.framework.json.JSONObject jsonObject = null;
                if (TextUtils.isEmpty(fullData.toString())) {
                    jsonObject = new com.elvano.android.framework.json.JSONObject();
                } else {
                    jsonObject = JsonUtils.parseObject(fullData.toString());
                }
                String key = params.get("key").toString();
                String value = params.get("value").toString();
                // Read-modify-write: the whole map is loaded, one key is set and the full object
                // is written back, so {"a":"1"} plus key b and value 2 becomes {"a":"1","b":"2"},
                // and saving a again replaces its value.
                jsonObject.put(key, value);
                // FileOutputStream without append truncates the file, so the rewritten JSON
                // replaces the old contents entirely.
                try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                    fos.write(jsonObject.toJSONString().getBytes());
                    fos.flush();
                }
                return true;
            } catch (IOException e) {
                BCoreLog.e("saveData exception: " + e.getMessage());
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 读取保存的数据
     */
    public String getData(Map<String, Object> params) {
        BCoreLog.d("getData");
        // Requires a "key"; returns null when the cache file has never been written.
        if (params == null || params.get("key") == null) {
            BCoreLog.w("getData failed: KEY is null");
            return null;
        } else {
            File saveDir = new File(ToolsModule.getInstance().getActivity().getCacheDir(), "bcore");
            File saveFile = new File(saveDir, "data.cache");
            if (!saveFile.exists()) {
                BCoreLog.w("getData failed: cache file not found");
                return null;
            }
            String key = params.get("key").toString();
            // Any read or parse failure is caught below and yields null, the same as a missing
            // file.
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(saveFile))) {
                StringBuilder fullData = new StringBuilder();
                char[] buffer = new char[1024];
                int readSize = 0;
                while ((readSize = reader.read(buffer)) != -1) {
                    fullData.append(new String(buffer, 0, readSize));
                }
                com.elvano.android.framework.json.JSONObject jsonObject = null;
                if (TextUtils.isEmpty(fullData.toString())) {
                    jsonObject = new com.elvano.android.framework.json.JSONObject();
                } else {
                    jsonObject = JsonUtils.parseObject(fullData.toString());
                }
                // A key that was never saved gives whatever getString returns for an absent key.
                String value = jsonObject.getString(key);
                BCoreLog.d("getData success: " + key + " = " + value);
                return value;
            } catch (Exception e) {
                BCoreLog.e("getData exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 跳转谷歌商店的应用详情页评分
     */
    public void getAPPStoreReview(Map<String, Object> gradeMap) {
        // Opens the store's web details page for this package in a viewer app, rather than the
        // in-app review flow used by getStoreReview.
        try {
            final Activity activity = ToolsModule.getInstance().getActivity();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    //获取当前app包名
                    String appPkg = activity.getPackageName();
                    // The package name goes in as the id query parameter, for example
                    // id=com.example.game.
                    String url = "http://play.google.com/store/apps/details?id=" + appPkg;
                    BCoreLog.d("谷歌评分跳转的 url :" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            });
        } catch (Exception error) {
            error.printStackTrace();
            BCoreLog.d("谷歌评分跳转的 : " + error.getMessage());
        }

    }

    /**
     * Reports through the listener: the shared code TOOLS_IPINFO_FAILURE marks every failure path
     * here, and SUCCESS is sent once the review flow finishes.
     */
    public void getStoreReview(Map<String, Object> gradeMap) {
        com.elvano.android.framework.json.JSONObject info = new com.elvano.android.framework.json.JSONObject();
        // Created before the try so the missing-library branch and the exception handler both send
        // the same failure code.
        info.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);

        try {
            final Activity activity = ToolsModule.getInstance().getActivity();
            // The reflective check comes first; when it fails, the listener gets the failure code
            // with a missing-resources message and no review is requested.
            if (hasCreateMethod()) {
                final ReviewManager manager = ReviewManagerFactory.create(activity);
                // requestReviewFlow is asynchronous; the ReviewInfo must come from its completed
                // task before launchReviewFlow can be called.
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                                                  @Override
                                                  public void onComplete(@NonNull Task<ReviewInfo> task) {
                                                      com.elvano.android.framework.json.JSONObject infos = new com.elvano.android.framework.json.JSONObject();
                                                      infos.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
                                                      if (task.isSuccessful()) {
                                                          ReviewInfo reviewInfo = task.getResult();
                                                          Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                                                          // This listener fires when the flow completes,
                                                          // whether or not a prompt was shown or a rating
                                                          // given, and SUCCESS is reported either way.
                                                          flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                         @Override
                                                                                         public void onComplete(@NonNull Task<Void> task) {
                                                                                             BCoreLog.d("app内应用谷歌评价弹窗关闭");
                                                                                             com.elvano.android.framework.json.JSONObject json = new com.elvano.android.framework.json.JSONObject();
                                                                                             json.put("code", BCoreCode.SUCCESS);
                                                                                             json.put("msg", "app内应用谷歌评价弹窗关闭");
                                                                                             ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", json.toJSONString());
                                                                                         }
                                                                                     }

                                                          );
                                                      } else {

                                                          // A failed request is reported with the failure code
                                                          // and a store-connection message.
                                                          BCoreLog.d("app内应用谷歌评分失败,谷歌商店连接失败");
                                                          infos.put("msg", "aapp内应用谷歌评分失败,谷歌商店连接失败");
                                                          ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", infos.toJSONString());

                                                      }
                                                  }
                                              }
                );
            } else {

                info.put("msg", "app内应用谷歌评分失败,未检测到所需资源");

                ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", info.toJSONString());

            }
        } catch (Exception error) {
            // Exceptions thrown synchronously before the async callbacks, such as from creating
            // the manager, are reported here with the failure code.
            error.printStackTrace();
            BCoreLog.d("app内应用谷歌评分异常 : " + error.getMessage());
            info.put("msg", "app内应用谷歌评分异常");
            ToolsModule.getInstance().getModuleListener().onModule("tools", "getStoreReview", info.toJSONString());
        }
    }


    /**
     * Class.forName and getMethod signal absence by throwing, so the two catches return false, and
     * true is returned only when ReviewManagerFactory.create(Context) exists.
     */
    private boolean hasCreateMethod() {
        try {
            Class<?> cls = Class.forName("com.google.android.play.core.review.ReviewManagerFactory");
            if (cls == null)
                return false;

            Method m = cls.getMethod("create", Context.class);
            if (m == null)
                return false;

        } catch (ClassNotFoundException e) {
            BCoreLog.d("hasCreateMethod,没找到这个类");
            return false;
        } catch (NoSuchMethodException e) {

            BCoreLog.d("hasCreateMethod,没找到这个方法");
            return false;
        }

        return true;
    }

    /**
     * Opens the system application details screen for this package; the data URI takes the form
     * package:<name>, which this settings action expects.
     */
    public void openSystemSetting(Map<String, Object> gradeMap) {
        Activity activity = ToolsModule.getInstance().getActivity();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // A missing settings activity or other launch failure is only printed; nothing is reported
        // back.
        try {
            activity.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves a channel id from a marker entry inside the installed APK, whose entry name carries
     * the id after a fixed prefix.
     */
    public String getCpsId(Map<String, Object> params) {
        String CHANNEL_KEY = "META-INF/cps_";

        // Only a non-empty value other than "0" counts as cached; "0" means not found, so each
        // later call scans the APK again.
        if (!TextUtils.isEmpty(mChannelId) && !"0".equals(mChannelId)) {
            BCoreLog.d("META-INF getCpsId = " + mChannelId);
            return mChannelId;
        }

        Activity activity = ToolsModule.getInstance().getActivity();
        if (activity != null) {
            ApplicationInfo appinfo = activity.getApplicationInfo();
            ZipFile zipfile = null;
            try {
                // sourceDir is the path of the installed base APK, opened as a zip so its entry
                // names can be listed.
                zipfile = new ZipFile(appinfo.sourceDir);
                // 在APK的条目中查找渠道标记文件
                for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    // contains is used, so the prefix may appear anywhere in the name, and replace
                    // then removes every occurrence of it.
                    if (entryName.contains(CHANNEL_KEY)) {
                        // For example an entry named "META-INF/cps_1234" yields "1234".
                        mChannelId = entryName.replace(CHANNEL_KEY, "");

                        // An entry whose remainder is empty or "0" is skipped and the scan goes on
                        // to the next entry.
                        if (!TextUtils.isEmpty(mChannelId) && !"0".equals(mChannelId)) {
                            BCoreLog.d("META-INF getCpsId = " + mChannelId);
                            return mChannelId;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The zip is closed on every path, including the early return, and errors from
                // close are ignored.
                try {
                    if (zipfile != null) {
                        zipfile.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        // No usable marker, no Activity or a read error all end here with "0", which the check at
        // the top does not treat as cached, so the next call scans again.
        mChannelId = "0";
        BCoreLog.d("META-INF getCpsId = " + mChannelId);
        return mChannelId;
    }


}

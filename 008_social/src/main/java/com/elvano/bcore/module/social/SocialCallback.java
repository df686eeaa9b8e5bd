/*
 * Builds the JSON result of a social call and hands it to the module listener held by
 * SocialModule, tagged with module name "social" and the calling function's name. Each result
 * carries code and msg, plus data when given and serializable. If no listener is set, the result
 * is dropped with a warning.
 */
package com.elvano.bcore.module.social;

import android.text.TextUtils;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONException;

/**
 * 社交插件通用回调
 */
public class SocialCallback {

    /**
     * Keys of the result object, e.g. code 0 and msg "ok" give {"code":0,"msg":"ok"}.
     */
    private static final String CODE = "code";

    private static final String MSG = "msg";
    private static final String DATA = "data";
    private static final String MODULE_NAME = "social";

    /**
     * Only static helpers, so no instances.
     */
    private SocialCallback() {

    }

    public static boolean normal(final String funcName, final int code, final String msg) {
        BCoreLog.d("callExtraResult");
        BCoreLog.v("ret=" + code + ", funcName=" + funcName + ", msg=" + msg);
        final JSONObject map = new JSONObject();
        map.put(CODE, code);
        map.put(MSG, msg);
        // The listener is looked up on each call, so results sent before SocialModule has a
        // listener are logged and dropped.
        OnModuleListener listener = SocialModule.getInstance().getModuleListener();
        if (listener == null) {
            BCoreLog.w("SocialModule funcName=" + funcName + " callback failed, ModuleListener is null");
            return false;
        }
        listener.onModule(MODULE_NAME, funcName, map.toJSONString());
        return true;
    }

    public static boolean normal(final String funcName, final int code, final String msg, final Object data) {
        BCoreLog.d("callExtraResult");
        BCoreLog.v("ret=" + code + ", funcName=" + funcName + ", msg=" + msg + ", data=" + data);
        // Null data takes the code-and-msg path, so no "data" key appears.
        if (data == null) {
            return normal(funcName, code, msg);
        }

        String jsonData = convert(code, msg, data);
        // convert returns null when org.json rejects a value; the result is then sent without
        // data.
        if (TextUtils.isEmpty(jsonData)) {
            normal(funcName, code, msg);
        } else {
            OnModuleListener listener = SocialModule.getInstance().getModuleListener();
            if (listener == null) {
                BCoreLog.w("SocialModule funcName=" + funcName + " callback failed, ModuleListener is null");
                return false;
            }
            listener.onModule(MODULE_NAME, funcName, jsonData);
        }

        return true;
    }

    /**
     * 将回调结果转为JSON字符串：data为JSONObject/JSONArray时使用框架JSON，否则使用org.json，失败时返回null
     */
    private static String convert(int code, String msg, Object data) {
        // Framework JSON values stay inside a framework JSONObject so their nested structure is
        // written as is.
        if (data instanceof JSONObject || data instanceof JSONArray) {
            JSONObject obj = new JSONObject();
            obj.put(CODE, code);
            obj.put(MSG, msg);
            if (data != null) {
                obj.put(DATA, data);
            }
            return obj.toJSONString();
        }

        // Any other value goes through org.json, which stores it under "data" and writes it with
        // toString().
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put(CODE, code);
            obj.put(MSG, msg);
            if (data != null) {
                obj.put(DATA, data);
            }
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

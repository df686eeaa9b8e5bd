/* stubs/: plain stand-ins for a remote and a local push service's plug-ins, which cannot be had.
 * They log every call (tag PushPlugin) and answer through PushCallback as a real plug-in would:
 * a notification opened through onNewIntent (extra "push_payload") reaches pushCallback. */
package com.elvano.pushplugin;

import android.content.Intent;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.push.PushCallback;

import java.util.Map;

final class PushPlugins {

    static final String TAG = "PushPlugin";
    static final String EXTRA_PAYLOAD = "push_payload";

    private PushPlugins() {
    }

    static void log(String plugin, String call) {
        Log.i(TAG, plugin + " " + call);
    }

    /** Answers funcName with code 1 and the given data. */
    static void answer(String funcName, String msg, Object data) {
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("msg", msg);
        json.put("data", data);
        PushCallback.getInstance().normalCallback(funcName, json.toJSONString());
    }

    /** A notification the user opened hands its payload to the game. */
    static void opened(Intent intent) {
        String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (payload != null) {
            PushCallback.getInstance().pushCallback(payload);
        }
    }

    static JSONObject toJson(Map<String, Object> params) {
        return params == null ? new JSONObject() : new JSONObject(params);
    }
}

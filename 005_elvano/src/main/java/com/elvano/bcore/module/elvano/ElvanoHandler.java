/*
 * Turns a JSON configuration string into a flat key-value map and answers lookups from it. init
 * walks each object in the "sdk_list" array and merges its "extr" object into the shared map, so a
 * later entry overwrites an earlier one with the same key. getValue reads that map using the "key"
 * entry of its argument. The single instance comes from a lazy holder class.
 */
package com.elvano.bcore.module.elvano;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ElvanoHandler {
    private static class InstanceImpl {
        private static final ElvanoHandler mInstance = new ElvanoHandler();
    }

    private ElvanoHandler() {
    }

    public static final ElvanoHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private Map<String, String> mYzConfig = new HashMap<>();

    public boolean init(String yzConfig) {
        if (TextUtils.isEmpty(yzConfig)) {
            return false;
        }
        JSONObject object = JsonUtils.parseObject(yzConfig);
        JSONArray array = object.getJSONArray("sdk_list");
        // A missing or empty list still counts as success and leaves the map empty.
        if (array == null || array.isEmpty()) {
            return true;
        }
        for (Object o: array){
            if (o instanceof JSONObject){
                JSONObject obj = JsonUtils.parseObject(o.toString());
                mYzConfig.putAll(StringUtil.jsonToMap(obj.getJSONObject("extr")));
            }
        }
        return true;
    }

    public String getValue(Map<String, Object> params) {
        if (params != null && params.get("key") != null) {
            return mYzConfig.get(params.get("key"));
        }
        return null;
    }

}

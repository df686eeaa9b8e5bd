/*
 * Turns map-shaped requests into AnalysisSDK calls. report and reportCustomData take event_id and
 * event_label, gather desc, stack and extra from the rest of the map and send one event.
 * reportNetworkInfo reads host, op_id and a timing or error value from extra and hands them to
 * getNetwork, which fetches network config and reports device info once the SDK calls back.
 * httpDNSParse resolves a host and answers through the module listener as a JSON string.
 * StatsModule.callFunction initialises AnalysisSDK and then passes this shared instance to
 * ClassUtils.invoke with the requested function name.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.analysis.callback.OnHttpDnsCallback;
import com.elvano.analysis.callback.OnNetConfigCallback;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsExternal {

    /**
     * Holder class: the single instance is built when getInstance first touches it, and JVM class
     * initialisation runs that exactly once.
     */
    private static class InstanceImpl {
        private static final StatsExternal mInstance = new StatsExternal();
    }

    private StatsExternal() {
    }

    public static StatsExternal getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Defaults to true, and only report and reportCustomData check it; reportNetworkInfo and
     * httpDNSParse run whether it is set or not.
     */
    private boolean open = true;

    public void open(boolean open){
        BCoreLog.d("open: " + open);
        this.open = open;
    }

    /**
     * The map argument is not read; device info always comes from the activity that StatsModule
     * holds.
     */
    public String getDeviceInfo(Map<String, Object> map) {
        return AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());
    }

    public void report(Map<String, Object> params) {
        BCoreLog.d("report");
        if(!open){
            BCoreLog.w("report closed");
            return;
        }
        BCoreLog.v(params + "");

        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);

        // Both fields must be non-empty after conversion, otherwise the event is dropped with only
        // a warning logged.
        if(TextUtils.isEmpty(eventId)){
            BCoreLog.w("report eventId is empty, please check");
            return;
        }
        if(TextUtils.isEmpty(eventLabel)){
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }

        String desc = "";
        String stack = "";
        String extra = "";

        if (params != null) {
            // Keys other than event_id and event_label are sorted: desc, stack and extra are kept
            // as strings, and anything else is only logged. For example {event_id:"login",
            // event_label:"ok", desc:"d", level:5} sends desc "d", stack "" and extra "", and
            // level is ignored.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                if ("event_id".equals(key) || "event_label".equals(key)) {
                    continue;
                }
                if ("desc".equals(key)) {
                    desc = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(key)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(key)) {
                    extra = StringUtil.toString(entry.getValue());
                } else {
                    BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                }
            }

        }
        BCoreLog.v("data: " + desc + ", " + stack + ", " + extra);

        AnalysisSDK.getInstance().reportEvent(eventId, eventLabel, desc, stack, extra);
        BCoreLog.d("report end");
    }

    /**
     * Works like report, but also requires a configured game id, turns extra into a string map,
     * and stamps game_id into that map.
     */
    public void reportCustomData(Map<String, Object> params) {
        BCoreLog.d("reportCustomData");
        if(!open){
            BCoreLog.w("report closed");
            return;
        }
        BCoreLog.v(params + "");

        String eventId = StringUtil.toString(params.get("event_id"));
        String eventLabel = StringUtil.toString(params.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);
        // The game id comes from config key "yz_game_id" with "" as the default, so a missing
        // entry blocks the report.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id","");
        if(TextUtils.isEmpty(gameId)){
            BCoreLog.w("reportCustomData gameId is empty, please check");
            return;
        }
        if(TextUtils.isEmpty(eventId)){
            BCoreLog.w("reportCustomData eventId is empty, please check");
            return;
        }
        if(TextUtils.isEmpty(eventLabel)){
            BCoreLog.w("reportCustomData eventLabel is empty, please check");
            return;
        }

        String desc = "";
        String stack = "";
        // Starts empty; when params has no extra key the SDK receives this empty map, and game_id
        // is not added, because that happens only inside the extra branch.
        Map<String, String> extra = new HashMap<String,String>();
        JSONObject extraJson = null;
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                if ("event_id".equals(key) || "event_label".equals(key)) {
                    continue;
                }
                if ("desc".equals(key)) {
                    desc = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(key)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(key)) {
                    // A JSONObject is used as is, a String is parsed, any other object is parsed
                    // from its toString(), and a null extra ends the call with no report sent.
                    try {
                        if(entry.getValue()!=null && entry.getValue() instanceof JSONObject ) {
                            extraJson =(JSONObject) entry.getValue();
                        }else
                        if(entry.getValue()!=null && entry.getValue() instanceof String ) {
                            String extraStr = entry.getValue().toString();
                            extraJson = new JSONObject(extraStr);
                        }else
                        if(entry.getValue() == null){
                            BCoreLog.d("extra is null");
                            return;
                        }else {
                            String extraStr = entry.getValue().toString();
                            extraJson = new JSONObject(extraStr);
                        }
                        BCoreLog.d("extra json: " + extraJson);
                        // Every value is flattened with optString, so numbers and nested objects
                        // arrive as text: {"lv":3} becomes "lv" -> "3".
                        Iterator<String> it = extraJson.keys();
                        while (it.hasNext()) {
                            String extraJsonKey = String.valueOf(it.next());
                            BCoreLog.d("key: " + extraJsonKey);
                            String value =  extraJson.optString(extraJsonKey);
                            BCoreLog.d("value: "+value);
                            extra.put(extraJsonKey, value);
                        }

                        // Written after the copied keys, so the configured id replaces any game_id
                        // the caller put in extra.
                        extra.put(StatsConst.KEY_GAME_ID,gameId);
                    } catch (Exception e) {
                        BCoreLog.d("extra can't cast to map:"+e.getMessage());
                        extra = null;
                    }
                } else {
                    BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                }
            }

        }

        if(extra == null ){
            BCoreLog.d("extra is null");
            return;
        }

        AnalysisSDK.getInstance().reportCustomData(StatsModule.getInstance().getActivity(),eventId, eventLabel, desc, stack, extra);
        BCoreLog.d("report end");
    }

    /**
     * No open check is made, and event_id and event_label are passed on as found, even when empty.
     * Keys of extra are copied as strings into extra_game.
     */
    public void reportNetworkInfo(Map<String, Object> params){
        BCoreLog.d("reportNetworkInfo map:"+params);
        String event_id = "";
        String event_label = "";
        Map<String, String> extra_game = new HashMap<>();
        final String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id","");
        JSONObject extraJson = null;
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    if ("event_id".equals(key)) {
                        event_id = StringUtil.toString(entry.getValue());
                    } else if ("event_label".equals(key)) {
                        event_label = StringUtil.toString(entry.getValue());
                    }else if ("extra".equals(key)) {
                        try {
                            if(entry.getValue()!=null && entry.getValue() instanceof JSONObject ) {
                                extraJson =(JSONObject) entry.getValue();
                            }else
                            if(entry.getValue()!=null && entry.getValue() instanceof String ) {
                                String extraStr = entry.getValue().toString();
                                extraJson = new JSONObject(extraStr);
                            }else
                            if(entry.getValue() == null){
                                BCoreLog.d("extra is null");
                                return;
                            }else {
                                String extraStr = entry.getValue().toString();
                                extraJson = new JSONObject(extraStr);
                            }
                            BCoreLog.d("extra json: " + extraJson);
                            Iterator<String> it = extraJson.keys();
                            while (it.hasNext()) {
                                String extraJsonKey = String.valueOf(it.next());
                                BCoreLog.d("key: " + extraJsonKey);
                                String value =  extraJson.optString(extraJsonKey);
                                BCoreLog.d("value: "+value);
                                extra_game.put(extraJsonKey, value);
                            }

                        } catch (Exception e) {
                            BCoreLog.d("extra can't cast to map:"+e.getMessage());
                            extra_game = null;
                        }
                    }else {
                        BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                    }
                }
            }
            // Keys absent from extra yield null for host and op_id, and these nulls are passed on
            // to getNetwork.
            final String host = extra_game.get(StatsConst.KEY_HOST);
            final String op_id = extra_game.get(StatsConst.KEY_OP_ID);
            String timeInterval = "";
            String error = "";
            // event_id "sdk" selects timeInterval and any other id selects error, leaving the
            // other as "". Example: event_id "sdk" with extra {"host":"h","timeInterval":"120"}
            // passes timeInterval "120" and error "".
            if("sdk".equals(event_id)){//sdk的上报耗时
                timeInterval = extra_game.get(StatsConst.KEY_TIME_INTERVAL);
            }else{//error的上报错误信息
                error = extra_game.get(StatsConst.KEY_ERROR);
            }

            // Any exception raised in this method is printed and swallowed, so the caller gets no
            // signal of failure.
            getNetwork(host,timeInterval,error,event_id,event_label,gameId,op_id);

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Asks the SDK for network config for host and timeInterval. The event is sent only from the
     * callback, built from getDeviceInfoForNetwork with game_id and op_id added, and with desc and
     * stack left empty.
     */
    private void getNetwork(String host, String timeInterval, final String error, final String event_id, final String event_label, final String game_id, final String op_id){
        BCoreLog.d("getNetwork: "+host+", "+timeInterval+", "+error+event_id+", "+event_label);
        AnalysisSDK.getInstance().getNetWorkConfig(StatsModule.getInstance().getActivity(),host,timeInterval,new OnNetConfigCallback() {
            @Override
            public void onResult() {
                try{
                    String extra = AnalysisSDK.getInstance().getDeviceInfoForNetwork(StatsModule.getInstance().getActivity());
                    BCoreLog.d("reportNetworkInfo==="+extra);
                    JSONObject obj = new JSONObject(extra);
                    obj.put(StatsConst.KEY_GAME_ID,game_id);
                    obj.put(StatsConst.KEY_OP_ID,op_id);
                    // The error key is added only when non-empty; the event is sent in both
                    // branches.
                    if(!TextUtils.isEmpty(error)) {
                        obj.put(StatsConst.KEY_ERROR,error);
                        AnalysisSDK.getInstance().reportEvent(event_id, event_label, "", "", obj.toString());
                    }else{
                        AnalysisSDK.getInstance().reportEvent(event_id, event_label, "", "", obj.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Refreshed from StatsModule on each httpDNSParse call; the callbacks read this field, so they
     * use whichever listener was stored most recently.
     */
    private OnModuleListener listener;

    /**
     * Resolves params["host"] through the SDK and replies to the listener with the module name,
     * "httpDNSParse" and a JSON string: code SUCCESS with msg and a data object, or code "2" with
     * a failure msg.
     */
    public void httpDNSParse(Map<String, Object> params){
        listener = StatsModule.getInstance().getModuleListener();
        final JSONObject callBackResult = new JSONObject();
        try {
            BCoreLog.d("httpDNSParse map:" + params);
            String host = StringUtil.toString(params.get("host"));
            AnalysisSDK.getInstance().getHttpDNS(host, new OnHttpDnsCallback() {
                @Override
                public void onResult(String s) {
                    BCoreLog.d("httpDNSParse onResult:" + s);
                    // A null or empty reply takes the failure branch.
                    if(!TextUtils.isEmpty(s)) {
                        try {
                            callBackResult.put("code", BCoreCode.SUCCESS);
                            callBackResult.put("msg", "DNS解析成功");
                            // A reply that is not a JSON object throws here, and is answered as
                            // a failed lookup.
                            JSONObject data = new JSONObject(s);
                            callBackResult.put("data", data);
                            listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Re-entering with null reuses the same callBackResult: code and msg
                            // are overwritten with the failure values, and data was never set
                            // because the parse threw first.
                            onResult(null);
                        }
                    }
                    else {
                        try {
                            callBackResult.put("code", "2");
                            callBackResult.put("msg", "DNS解析失败");
                            listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            // Failures before the lookup starts, such as a null params map, get the same failure
            // reply as a failed lookup.
            try {
                callBackResult.put("code", "2");
                callBackResult.put("msg", "DNS解析失败");
                listener.onModule(StatsModule.getInstance().getModuleName(), "httpDNSParse", callBackResult.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}

/*
 * Sends internal events to AnalysisSDK. report merges caller fields over the device info JSON and
 * sends them under a label decoded from a stored Base64 string. The timer methods forward to the
 * SDK's timer, and firstOpen sends a one-time install event guarded by a SharedPreferences flag.
 * The shared instance's open flag gates only report and startTimerReport.
 */
package com.elvano.bcore.module.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Map;

public class StatsInternal {

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();
    }

    private StatsInternal() {
    }

    public static StatsInternal getInstance() {
        return InstanceImpl.mInstance;
    }

    private boolean open = true;

    /**
     * Kept Base64-encoded and decoded with EncryptUtils on every report.
     */
    private String eventLabel = "U3VwZXJTREs=";

    public void open(boolean open){
        BCoreLog.d("open: " + open);
        this.open = open;
    }

    public void report(String eventId, String desc, String stack, Map<String, String> params) {
        BCoreLog.d("report");
        if(!open){
            BCoreLog.d("report closed");
            return;
        }
        BCoreLog.v(eventId + ", "+ desc + ", "+ stack +", "+params);
        String extra = getParams(params);
        AnalysisSDK.getInstance().reportEvent(eventId, EncryptUtils.deBase64fromString(eventLabel) ,desc ,stack ,extra);
        BCoreLog.d("report end");
    }


    /**
     * Parses the device info string with the framework JsonUtils, or starts from an empty object
     * when it is blank. Caller entries are put afterwards, so a caller key replaces a device key
     * of the same name: device {"os":"x"} with params {"os":"y"} yields "y".
     */
    private String getParams(Map<String, String> params){

        String str = AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());
        JSONObject json;
        if(TextUtils.isEmpty(str)){
            json = new JSONObject();
        }else{
            json = JsonUtils.parseObject(str);
        }

        BCoreLog.v("report extra: "+json.toString());
        if (params != null &&!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(),entry.getValue());
            }
        }

        return json.toJSONString();

    }


    /**
     * Only starting the timer honours the open flag; resume, stop and pause are always forwarded.
     */
    public void startTimerReport(String timeInfo) {
        if(!open){
            BCoreLog.d("report closed");
            return;
        }
        AnalysisSDK.getInstance().startTimerReport(timeInfo);
    }

    public void resumeTimerReport() {
        AnalysisSDK.getInstance().resumeTimerReport();
    }

    public void stopTimerReport() {
        AnalysisSDK.getInstance().stopTimerReport();

    }

    public void pauseTimerReport(){
        AnalysisSDK.getInstance().pauseTimerReport();

    }

    /**
     * The "isFirst" flag in "supconfig" defaults to true and is cleared only after reportEvent
     * returns without throwing, so a failed attempt is retried on the next call.
     */
    public void firstOpen(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("supconfig", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        BCoreLog.d("report is first:"+isFirst);
        if(isFirst) {
            try {
                String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
                org.json.JSONObject json = new org.json.JSONObject(deviceInfo);
                json.put("event_type","3");
                BCoreLog.d("report 数据上报: 第一次安装：" + json);
                AnalysisSDK.getInstance().reportEvent("supersdk", "9527", json.toString());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFirst", false);
                editor.apply();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


    }

}

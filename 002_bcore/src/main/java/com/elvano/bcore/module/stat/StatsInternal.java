/*
 * Singleton stats entry point for callers inside the SDK, taking String-valued maps. log fills a
 * LogInfo the caller built, error builds an internal error entry and sets its event, and custom
 * and debug pass the event id to the LogInfo factory. Each method checks the shared open flag,
 * copies the params through setParams and hands the entry to LogCollector.save.
 */
package com.elvano.bcore.module.stat;

import com.elvano.bcore.common.BCoreLog;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

import java.util.Map;

/**
 * @description: 针对模块内部的统计调用
 */
public class StatsInternal {

    private StatsInternal() {
    }

    public static StatsInternal getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();
    }

    /**
     * toString returns the stored string, not the constant name. For example, ERROR.toString()
     * gives "internalError" and UNDO gives "undo", while name() still gives "ERROR".
     */
    public enum StatType {
        CUSTOM("internalNormal"),
        ERROR("internalError"),
        DEBUG("internalDebug"),
        UNDO("undo");

        private String value;

        StatType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Gates every method here, including changeUrl. It is independent of StatsExternal's flag.
     */
    private boolean open = true;//是否打开日志上传

    private final String TAG = StatsInternal.class.getSimpleName();

    /**
     * 打开或关闭日志上传
     * @param isOpen 是否打开
     */
    public void open(boolean isOpen) {
        this.open = isOpen;
    }

    /**
     * 更改域名
     * @param url 上传地址
     */
    public void changeUrl(String url) {
        BCoreLog.d(TAG, "changeUrl");
        // While closed, a URL change is dropped rather than kept, so reopening later does not
        // apply it.
        if (!open) {
            BCoreLog.d(TAG, "internal logStats closed");
            return;
        }
        LogCollector.changeUrl(url);
    }

    /**
     * 提供日志上传接口
     * @param logInfo 日志对象
     * @param eventId 接口ID
     * @param params  拼接参数为Map
     */
    public void log(LogInfo logInfo, String eventId, Map<String,String> params) {
        BCoreLog.d(TAG, "log");
        if (!open) {
            BCoreLog.d(TAG, "internal logStats closed");
            return;
        }
        BCoreLog.d(TAG, "internal logStats begin");
        // logInfo must be non-null; a null eventId becomes "".
        logInfo.setEvent(eventId == null ? "" : eventId);
        setParams(logInfo, params);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "internal logStats end");
    }

    /**
     * 提供错误上传接口
     * @param eventId 接口ID
     * @param params  拼接参数为Map
     */
    public void error(String eventId, Map<String,String> params) {
        BCoreLog.d(TAG, "error");
        if (!open) {
            BCoreLog.d(TAG, "internal errorStats closed");
            return;
        }
        BCoreLog.d(TAG, "internal errorStats begin");
        LogInfo logInfo = LogInfo.internalError();
        // error replaces a null eventId with "". custom and debug pass eventId to the factory as
        // given.
        logInfo.setEvent(eventId == null ? "" : eventId);
        setParams(logInfo, params);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "internal errorStats end");
    }

    /**
     * 提供自定义接口上传接口
     * @param eventId 接口ID
     * @param params  拼接参数为Map
     */
    public void custom(String eventId, Map<String,String> params) {
        BCoreLog.d(TAG, "custom");
        if (!open) {
            BCoreLog.d(TAG, "internal customStats closed");
            return;
        }
        BCoreLog.d(TAG, "internal customStats begin");
        LogInfo logInfo = LogInfo.internalNormal(eventId);
        setParams(logInfo, params);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "internal customStats end");
    }

    /**
     * 提供调试上传接口
     * @param eventId 接口ID
     * @param params  拼接参数为Map
     */
    public void debug(String eventId, Map<String,String> params) {
        BCoreLog.d(TAG, "debug");
        if (!open) {
            BCoreLog.d(TAG, "internal debugStats closed");
            return;
        }
        BCoreLog.d(TAG, "internal debugStats begin");
        LogInfo logInfo = LogInfo.internalDebug(eventId);
        setParams(logInfo, params);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "internal debugStats end");
    }

    /**
     * 拼接参数为约定字段
     * @param logInfo 日志对象
     * @param params 参数数据
     */
    private void setParams(LogInfo logInfo, Map<String,String> params) {
        // A null map just leaves the entry with its event and defaults.
        if(params == null) {
            return;
        }

        for(Map.Entry<String, String> item : params.entrySet()) {
            String key = item.getKey();
            // Values are passed on as given, without toString, so a null value reaches the setter.
            // Keys must be non-null because key.equals is called on them.
            String value = item.getValue();

            // There is no event_id branch here. The event comes from the method argument, so an
            // "event_id" key in params falls through and is added as an extra pair.
            if(key.equals(StatsConst.CONFIG_ID)) {
                logInfo.setDescription(value);
                continue;
            }
            if(key.equals(StatsConst.ACCOUNT)) {
                logInfo.setAccount(value);
                continue;
            }
            if(key.equals(StatsConst.ROLE_ID)) {
                logInfo.setRoleId(value);
                continue;
            }
            if(key.equals(StatsConst.ROLE_NAME)) {
                logInfo.setRoleName(value);
                continue;
            }
            if(key.equals(StatsConst.DESC)) {
                logInfo.setDescription(value);
                continue;
            }
            if(key.equals(StatsConst.DETAIL)) {
                logInfo.setDetail(value);
                continue;
            }
            if(key.equals(StatsConst.SERVER)) {
                logInfo.setServer(value);
                continue;
            }

            // Example: "stage" -> "load" is added as the pair ("stage", "load").
            logInfo.add(key, value);//对约定字段之外的数据使用键值对加入
        }

        return;
    }
}

/*
 * Singleton stats entry point for parameter maps holding Object values; StatsModule.callFunction
 * routes to it through BCoreUtils.invoke. error, custom and debug each check the shared open flag,
 * build an external LogInfo of their own kind, take the event from event_id, copy the remaining
 * entries through setParams and pass the result to LogCollector.save. They return false when
 * closed and true after saving.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.bcore.common.BCoreLog;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

import java.util.Map;

/**
 * @description: 对外部提供统一接口（融合用）
 */
public class StatsExternal {

    /**
     * Gates only error, custom and debug; changeUrl ignores it. It is independent of
     * StatsInternal's flag.
     */
    private boolean open = true;//是否打开日志统计

    private final String TAG = StatsExternal.class.getSimpleName();

    private StatsExternal() {
    }

    public static StatsExternal getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final StatsExternal mInstance = new StatsExternal();
    }

    /**
     * 打开或关闭日志上传
     * @param isOpen 是否打开
     */
    public void open(boolean isOpen) {
        this.open = isOpen;
    }

    /**
     * 设置域名
     * @param url 上传地址
     */
    public void changeUrl(String url) {
        BCoreLog.d(TAG, "changeUrl");
        // Unlike StatsInternal.changeUrl, this applies even while logging is closed.
        LogCollector.changeUrl(url);
    }

    /**
     * 错误日志
     * @param info 参数数据
     */
    public boolean error(Map<String, Object> info) {
        BCoreLog.d(TAG, "error");
        if (!open) {
            BCoreLog.d(TAG, "external errorStats closed");
            return false;
        }
        BCoreLog.d(TAG, "external errorStats begin");
        LogInfo logInfo = LogInfo.externalError();
        // info must be non-null and contain event_id, because both are dereferenced here before
        // setParams performs its null check.
        String eventId = info.get(StatsConst.EVENT_ID).toString();
        logInfo.setEvent(TextUtils.isEmpty(eventId) ? "" : eventId);
        // setParams fills and returns the same object, so the reassignment keeps the same
        // instance.
        logInfo = setParams(logInfo, info);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "external errorStats end");

        return true;
    }

    /**
     * 自定义日志
     * @param info 参数数据
     */
    public boolean custom(Map<String, Object> info) {
        BCoreLog.d(TAG, "custom");
        if (!open) {
            BCoreLog.d(TAG, "external customStats closed");
            return false;
        }
        BCoreLog.d(TAG, "external customStats begin");
        String eventId = info.get(StatsConst.EVENT_ID).toString();
        // Here the event id goes into the factory call instead of setEvent; the other methods use
        // the same pattern.
        LogInfo logInfo = LogInfo.externalNormal(TextUtils.isEmpty(eventId) ? "" : eventId);
        logInfo = setParams(logInfo, info);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "external customStats end");

        return true;
    }

    /**
     * 调试日志
     * @param info 参数数据
     */
    public boolean debug(Map<String, Object> info) {
        BCoreLog.d(TAG, "debug");
        if (!open) {
            BCoreLog.d(TAG, "external debugStats closed");
            return false;
        }
        BCoreLog.d(TAG, "external debugStats begin");
        String eventId = info.get(StatsConst.EVENT_ID).toString();
        LogInfo logInfo = LogInfo.externalDebug(TextUtils.isEmpty(eventId) ? "" : eventId);
        logInfo = setParams(logInfo, info);
        LogCollector.save(logInfo);
        BCoreLog.d(TAG, "external debugStats end");

        return true;
    }

    /**
     * 拼接参数为约定字段
     * @param logInfo 日志对象
     * @param info 参数数据
     * @return 日志对象
     */
    private LogInfo setParams(LogInfo logInfo, Map<String, Object> info) {
        if (info == null) {
            return logInfo;
        }
        for (Map.Entry<String, Object> item : info.entrySet()) {
            String key = item.getKey();
            // Every value must be non-null, since toString is called on it.
            String value = item.getValue().toString();

            // Skipped because the event was already applied from this key before setParams ran.
            if (key.equals(StatsConst.EVENT_ID)) {
                continue;
            }
            // config_id and event_desc both write the description. With
            // {"config_id":"7","event_desc":"x"}, whichever the map iterates later wins.
            if (key.equals(StatsConst.CONFIG_ID)) {
                logInfo.setDescription(value);
                continue;
            }
            if (key.equals(StatsConst.ACCOUNT)) {
                logInfo.setAccount(value);
                continue;
            }
            if (key.equals(StatsConst.ROLE_ID)) {
                logInfo.setRoleId(value);
                continue;
            }
            if (key.equals(StatsConst.ROLE_NAME)) {
                logInfo.setRoleName(value);
                continue;
            }
            if (key.equals(StatsConst.DESC)) {
                logInfo.setDescription(value);
                continue;
            }
            if (key.equals(StatsConst.DETAIL)) {
                logInfo.setDetail(value);
                continue;
            }
            if (key.equals(StatsConst.SERVER)) {
                logInfo.setServer(value);
                continue;
            }
            // Example: "level" -> 3 is added as the pair ("level", "3").
            logInfo.add(key, value);//对约定字段之外的数据使用键值对加入
        }

        return logInfo;
    }

}

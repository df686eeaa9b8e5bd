package com.elvano.bcore.common;

import android.util.Log;

/**
 * Static wrapper over android.util.Log. Every call is dropped while openLog is false. The tag is
 * prefixed, so with logTag "bcore" and tag "BCoreModuleManager" the LogCat tag is "bcore:
 * BCoreModuleManager".
 */
public class BCoreLog {

    /**
     * 日志开关
     */
    private static boolean openLog = true;

    /**
     * LogCat日志数据的Tag
     */
    private static String logTag = "bcore";

    /**
     * 配置是否在LogCat中打印日志数据
     *
     * @param flag 是否启用
     */
    public static void setOpenLog(boolean flag) {
        openLog = flag;
    }

    /**
     * 配置LogCat日志数据中需使用的TAG数据
     *
     * @param tag 日志TAG
     */
    public static void setOpenLog(String tag) {
        // This overload changes only the tag; openLog keeps its current value.
        logTag = tag;
    }

    /**
     * 同时对LogCat日志数据进行配置
     *
     * @param flag 是否启用
     * @param tag  日志TAG
     */
    public static void setOpenLog(boolean flag, String tag) {
        openLog = flag;
        logTag = tag;
    }

    /**
     * sdk内部调试日志输出
     *
     * @param tag 数据Tag
     * @param msg 输出数据
     */
    public static void d(String tag, String msg) {
        if (openLog) {
            tag = logTag + ": " + tag;
            // A null msg is replaced by a fixed placeholder, so a null message is never passed to
            // Log.
            Log.d(tag, msg != null ? msg : "msg is empty");
        }
    }

    /**
     * sdk内部Info日志输出
     *
     * @param tag 数据Tag
     * @param msg 输出数据
     */
    public static void i(String tag, String msg) {
        if (openLog) {
            tag = logTag + ": " + tag;
            Log.i(tag, msg != null ? msg : "msg is empty");
        }
    }

    /**
     * sdk内部Verbose日志输出
     *
     * @param tag 数据Tag
     * @param msg 输出数据
     */
    public static void v(String tag, String msg) {
        if (openLog) {
            tag = logTag + ": " + tag;
            Log.v(tag, msg != null ? msg : "msg is empty");
        }
    }

    /**
     * sdk内部错误日志输出
     *
     * @param tag 数据Tag
     * @param msg 输出数据
     */
    public static void e(String tag, String msg) {
        if (openLog) {
            tag = logTag + ": " + tag;
            Log.e(tag, msg != null ? msg : "msg is empty");
        }
    }

    /**
     * sdk内部警告日志输出
     *
     * @param tag 数据Tag
     * @param msg 输出数据
     */
    public static void w(String tag, String msg) {
        if (openLog) {
            tag = logTag + ": " + tag;
            Log.w(tag, msg != null ? msg : "msg is empty");
        }
    }

}

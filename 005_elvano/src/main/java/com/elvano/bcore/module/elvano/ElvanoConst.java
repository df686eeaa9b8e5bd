/*
 * Holds string constants for the elvano module, including the event ID key name.
 */
package com.elvano.bcore.module.elvano;

/**
 * 所有常量定义类。
 *
 */
public class ElvanoConst {
    /**
     * 框架模块名称
     */
    public static final String MODULE_NAME = "";


    public static final String FUNC_REPORT = "";


    public static final String KEY_EVENT_ID = "evnet_id";


}

/*
 * Parameter map keys that StatsExternal and StatsInternal map onto LogInfo fields. config_id and
 * event_desc both set the description, and any key not listed here is attached as an extra pair.
 */
package com.elvano.bcore.module.stat;

/**
 * @description: 固定参数类
 */
public class StatsConst {

    public static final String OPEN = "open";

    public static final String EVENT_ID = "event_id";
    public static final String EVENT_TYPE = "event_type";
    public static final String CONFIG_ID = "config_id";
    public static final String SERVER = "server_id";

    public static final String ACCOUNT = "account";
    public static final String ROLE_NAME = "role_name";
    public static final String ROLE_ID = "role_id";

    public static final String DESC = "event_desc";
    public static final String DETAIL = "event_detail";
}

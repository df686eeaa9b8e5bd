/*
 * Names the push module, the function names callFunction matches, and the extr key whose value "1"
 * marks an implementation as local.
 */
package com.elvano.bcore.module.push;

/**
 * Push模块常量
 */
public class PushConst {

    public static final String MODULE_NAME = "push";

    public static final String FUNC_REGISTER = "registerPush";
    public static final String FUNC_BIND_USER = "bindUser";

    public static final String FUNC_PUSH = "receiveRemoteNotification";


    public static final String IS_LOCAL = "islocal";

}

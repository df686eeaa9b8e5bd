package com.elvano.bcore.module.h5;

/**
 * H5SDK常量类
 */
public class H5SDKConstant {
    /** H5sdk的包装器名称 */
    public static final String MODULE_NAME = "h5sdk";

    /** 打开h5界面的方法 */
    public static final String FUNC_OPEN = "openH5View";

    /** h5回调通知客户端支付的方法 */
    public static final String FUNC_CALL_NATIVE_PAY = "callNativeAPIForPay";

    /** 返回订单id给h5的方法 */
    public static final String FUNC_CALL_H5_ORDER = "callH5APIForOderID";

    /** h5回调通知客户端通用接口的方法 */
    public static final String FUNC_CALL_NATIVE_COMMON = "callNativeAPIForCommon";

    /** 返回调用通用接口之后的回调给h5的方法 */
    public static final String FUNC_CALL_H5_COMMON = "callH5APIForCommon";

    /** h5关闭时通知客户端h5界面已经关闭的方法名 */
    public static final String FUNC_H5_DID_CLOSE = "H5ViewDidClose";

    /** 打开h5界面时，url加载链接的参数key值 */
    public static final String KEY_H5URL = "h5url";

    /** 打开h5界面时，关于ticket的参数key值 */
    public static final String KEY_TICKET = "ticket";

    /** 打开h5界面时，关于serverId的参数key值 */
    public static final String KEY_SERVER_ID = "server_id";

    /** 打开h5界面时，关于serverName的参数key值 */
    public static final String KEY_SERVER_NAME = "server_name";

    /** 打开h5界面时，关于roleId的参数key值 */
    public static final String KEY_ROLE_ID = "role_id";

    /** 打开h5界面时，关于roleName的参数key值 */
    public static final String KEY_ROLE_NAME = "role_name";

    /** 打开h5界面时，关于level的参数key值 */
    public static final String KEY_ROLE_LEVEL = "level";

    /** 打开h5界面时，关于vipGrade的参数key值 */
    public static final String KEY_VIP_GRADE = "vip_grade";

    /** 打开h5界面时，关于opid的参数key值 */
    public static final String KEY_OPID = "opid";

    /** 打开h5界面时，关于mobAppKey的参数key值 */
    public static final String KEY_MOB_APPKEY = "mobAppKey";

    /** 打开h5界面时，关于mobAppSecret的参数key值 */
    public static final String KEY_MOB_APPSECRET = "mobAppSecret";

    /** 打开h5界面时，关于extend的参数key值 */
    public static final String KEY_EXTEND = "extend";
}

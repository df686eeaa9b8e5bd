/*
 * Defines the integer result codes BCore reports: 1 for success, small negatives for core and
 * platform failures, and codes derived from BASE_CODE (-10000) for the extended cases. Each
 * derived code subtracts an offset from BASE_CODE, and the offset's hundreds digit picks the area:
 * 0 for the version check and init, 1 for login, 2 for pay and 3 for logout. This gives each area
 * its own block below -10000. Within every block the last digit 1 marks unknown, 2 exception and 4
 * failure.
 */
package com.elvano.bcore.common;

/**
 * BCore的错误码
 */
public class BCoreCode {

    /**
     * 请求成功
     */
    public static final int SUCCESS = 1;

    /**
     * BCore读取配置失败
     */
    public static final int BCORE_READ_CONFIG_FAILURE = -1;

    /**
     * BCore进行HTTP请求失败
     */
    public static final int BCORE_HTTP_FAILURE = -2;

    /**
     * BCore请求返回的数据为空
     */
    public static final int BCORE_HTTP_DATA_EMPTY = -3;

    /**
     * BCore初始化时模块实例化失败
     */
    public static final int BCORE_MODULE_CREATE_FAILURE = -4;

    /**
     * BCore初始化功能模块的功能时失败
     */
    public static final int BCORE_MODULE_INIT_FAILURE = -5;

    /**
     * 平台初始化时失败
     */
    public static final int PLATFORM_INIT_FAILURE = -104;

    /**
     * 平台登录模块初始化时失败
     */
    public static final int PLATFORM_LOGIN_INIT_FAILURE = -105;

    /**
     * 平台支付模块初始化时失败
     */
    public static final int PLATFORM_PAY_INIT_FAILURE = -106;

    /**
     * 平台登录验证接口返回的JSON格式错误
     */
    public static final int PLATFORM_LOGIN_VERIFY_JSON_ERROR = -123;

    /**
     * 平台请求获取订单ID接口返回的JSON格式错误
     */
    public static final int PLATFORM_GET_ORDER_ID_JSON_ERROR = -140;

    /**
     * 广告模块初始化时失败
     */
    public static int AD_INIT_FAILURE = -1001;

    /**
     * 数据分析模块初始化时失败
     */
    public static int STATS_INIT_FAILURE = -1101;

    // -----------------------------------------------------------------------------------------------------------------

    private static final int BASE_CODE = -10000;

    // -----------------------------------------------------------------------------------------------------------------
    //  各种拓展错误代码
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 版本检测失败
     */
    public static final int CHECK_VERISON_FAILURE = BASE_CODE - 1;

    // -----------------------------------------------------------------------------------------------------------------
    //  初始化错误代码
    // -----------------------------------------------------------------------------------------------------------------

    public static final int INIT_UNKNOM = BASE_CODE - 11;

    /**
     * BASE_CODE - 12 gives -10012. Init codes sit in the -100xx range beside CHECK_VERISON_FAILURE
     * at -10001.
     */
    public static final int INIT_EXCEPTION = BASE_CODE - 12;

    /**
     * Evaluates to -10014.
     */
    public static final int INIT_FAILURE = BASE_CODE - 14;

    // -----------------------------------------------------------------------------------------------------------------
    //  登录错误代码
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 登录未知异常
     */
    public static final int LOGIN_UNKNOM = BASE_CODE - 101;

    /**
     * Login codes start at BASE_CODE - 100, so this one is -10102.
     */
    public static final int LOGIN_EXCEPTION = BASE_CODE - 102;

    /**
     * -10104, the failure slot in the login block.
     */
    public static final int LOGIN_FAILURE = BASE_CODE - 104;

    /**
     * -10105; cancel takes offset 105 in the login block.
     */
    public static final int LOGIN_CANCEL = BASE_CODE - 105;

    /**
     * 登录验证失败，返回的JSON数据为空
     */
    public static final int LOGIN_VERIFY_JSON_EMPTY = BASE_CODE - 106;

    /**
     * 登录验证失败，返回的JSON数据中解析不出Token
     */
    public static final int LOGIN_VERIFY_TOKEN_EMPTY = BASE_CODE - 107;

    // -----------------------------------------------------------------------------------------------------------------
    //  支付错误代码
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 支付未知异常
     */
    public static final int PAY_UNKNOM = BASE_CODE - 201;

    /**
     * The pay block starts at BASE_CODE - 200, which gives -10202 here.
     */
    public static final int PAY_EXCEPTION = BASE_CODE - 202;

    public static final int PAY_FAILURE = BASE_CODE - 204;

    /**
     * -10205. In the pay block offset 205 is the JSON error, so cancel moves to 206, unlike login
     * and logout where cancel ends in 5.
     */
    public static final int PAY_JSON_ERROR = BASE_CODE - 205;

    public static final int PAY_CANCEL = BASE_CODE - 206;

    /**
     * -10207, the last pay code.
     */
    public static final int PAY_RESULT_UNKNOW = BASE_CODE - 207;

    // -----------------------------------------------------------------------------------------------------------------
    //  注销错误代码
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 注销未知异常
     */
    public static final int LOGOUT_UNKNOM = BASE_CODE - 301;

    /**
     * The logout block sits at BASE_CODE - 300: -10302 here.
     */
    public static final int LOGOUT_EXCEPTION = BASE_CODE - 302;

    public static final int LOGOUT_FAILURE = BASE_CODE - 304;

    /**
     * -10305, the same cancel offset as LOGIN_CANCEL in its own block.
     */
    public static final int LOGOUT_CANCEL = BASE_CODE - 305;

}

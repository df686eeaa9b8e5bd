/*
 * Defines the integer result codes: 1 means success and nearly every failure code is negative.
 * Framework and platform codes are fixed small negatives. The add-on codes sit at -1001, -1101 and
 * -1201. The remaining codes are offsets added to a private base of -10000. The class holds only
 * constants, with no methods or mutable state beyond three non-final fields.
 */
package com.elvano.bcore.base;

/**
 * BCore的错误码
 * 编码原则：1代表成功，负数代表失败。
 * 以BASE_CODE为基准的错误码中，百位区分功能：0代表通用及初始化，1代表登录，2代表充值，3代表登出，4代表退出，5代表附加功能；
 * 个位区分原因：1代表未知、2代表异常、4代表失败、5代表取消，其余为可预见的具体失败错误码。
 */
public class BCoreCode {
    /**
     * SUCCESS is the only positive code. Every other value is negative except EXTRA_NEGATE, which
     * is 0, so a value above zero singles out success.
     */
    public static final int SUCCESS = 1;

    //BCore框架错误（读取配置失败、网络请求失败、返回数据为空、模块创建失败、Manager错误、模块不存在、方法不存在）
    public static final int BCORE_READ_CONFIG_FAILURE = -1;
    /**
     * Framework codes run from -1 to -7 and platform codes from -104 to -143, so neither range
     * overlaps the block built on -10000.
     */
    public static final int BCORE_HTTP_FAILURE = -2;
    public static final int BCORE_HTTP_DATA_EMPTY = -3;
    public static final int BCORE_MODULE_CREATE_FAILURE = -4;
    public static final int BCORE_MANAGER_FAILURE = -5;
    public static final int BCORE_NO_SUCH_MODULE = -6;
    public static final int BCORE_NO_SUCH_FUNC = -7;

    /* 平台使用的错误码*/
    public static final int PLATFORM_INIT_FAILURE = -104;
    public static final int PLATFORM_LOGIN_INIT_FAILURE = -105;
    public static final int PLATFORM_PAY_INIT_FAILURE = -106;
    public static final int PLATFORM_LOGIN_VERIFY_JSON_ERROR = -123;
    public static final int PLATFORM_GET_ORDER_ID_JSON_ERROR = -140;
    public static final int PLATFORM_EXIT_FAILURE = -141;
    public static final int PLATFORM_EXIT_CANCEL = -142;
    public static final int PLATFORM_REPORT_FAILURE = -143;

    /**
     * These three lack final, so unlike the rest they are not compile-time constants. javac does
     * not inline them into other classes, and they cannot serve as switch case labels.
     */
    public static int AD_INIT_FAILURE = -1001;
    public static int STATS_INIT_FAILURE = -1101;
    public static int TOOLS_IPINFO_FAILURE = -1201;



    /* 以下错误码以BASE_CODE为基准*/
    private static final int BASE_CODE = -10000;

    /* 综合失败使用的错误码*/
    public static final int CHECK_VERISON_FAILURE = BCoreCode.BASE_CODE + 1;
    /**
     * Both spellings hold -9999, so either name matches the same result. The same holds for each
     * *_UNKNOM and *_UNKNOWN pair below, for example INIT_UNKNOM and INIT_UNKNOWN, which are both
     * -9989.
     */
    public static final int CHECK_VERSION_FAILURE = BCoreCode.BASE_CODE + 1;

    /* 初始化失败使用的错误码*/
    public static final int INIT_UNKNOM = BCoreCode.BASE_CODE + 11;
    public static final int INIT_UNKNOWN = BCoreCode.BASE_CODE + 11;
    public static final int INIT_EXCEPTION = BCoreCode.BASE_CODE + 12;
    public static final int INIT_FAILURE = BCoreCode.BASE_CODE + 14;

    /* 登录失败使用的错误码*/
    public static final int LOGIN_UNKNOM = BCoreCode.BASE_CODE + 101;
    public static final int LOGIN_UNKNOWN = BCoreCode.BASE_CODE + 101;
    public static final int LOGIN_EXCEPTION = BCoreCode.BASE_CODE + 102;
    public static final int LOGIN_FAILURE = BCoreCode.BASE_CODE + 104;
    public static final int LOGIN_CANCEL = BCoreCode.BASE_CODE + 105;//取消登录
    public static final int LOGIN_VERIFY_JSON_EMPTY = BCoreCode.BASE_CODE + 106;
    public static final int LOGIN_VERIFY_TOKEN_EMPTY = BCoreCode.BASE_CODE + 107;

    /* 充值失败使用的错误码*/
    public static final int PAY_UNKNOM = BCoreCode.BASE_CODE + 201;
    public static final int PAY_UNKNOWN = BCoreCode.BASE_CODE + 201;
    public static final int PAY_EXCEPTION = BCoreCode.BASE_CODE + 202;
    public static final int PAY_FAILURE = BCoreCode.BASE_CODE + 204;
    public static final int PAY_JSON_ERROR = BCoreCode.BASE_CODE + 205;
    public static final int PAY_CANCEL = BCoreCode.BASE_CODE + 206;
    public static final int PAY_RESULT_UNKNOW = BCoreCode.BASE_CODE + 207;

    /* 登出失败使用的错误码*/
    public static final int LOGOUT_UNKNOM = BCoreCode.BASE_CODE + 301;
    public static final int LOGOUT_UNKNOWN = BCoreCode.BASE_CODE + 301;
    public static final int LOGOUT_EXCEPTION = BCoreCode.BASE_CODE + 302;
    public static final int LOGOUT_FAILURE = BCoreCode.BASE_CODE + 304;
    public static final int LOGOUT_CANCEL = BCoreCode.BASE_CODE + 305;//取消登出

    /* 退出失败使用的错误码*/
    public static final int EXIT_UNKNOM = BCoreCode.BASE_CODE + 401;
    public static final int EXIT_UNKNOWN = BCoreCode.BASE_CODE + 401;
    public static final int EXIT_EXCEPTION = BCoreCode.BASE_CODE + 402;
    public static final int EXIT_FAILURE = BCoreCode.BASE_CODE + 404;
    public static final int EXIT_CANCEL = BCoreCode.BASE_CODE + 405;

    /* 除初始化外的其他失败使用的错误码*/
    public static final int EXTRA_NEGATE = 0;
    public static final int EXTRA_UNKNOWN = BCoreCode.BASE_CODE + 501;
    public static final int EXTRA_EXCEPTION = BCoreCode.BASE_CODE + 502;
    public static final int EXTRA_FAILURE = BCoreCode.BASE_CODE + 504;
    public static final int EXTRA_CANCEL = BCoreCode.BASE_CODE + 505;
    public static final int EXTRA_NEUTRAL = BCoreCode.BASE_CODE + 506;//非失败时，中性事件，特殊处理
    public static final int EXTRA_PARAMS_FAIL = BCoreCode.BASE_CODE + 507;//参数传递错误导致方法调用失败
    public static final int EXTRA_RESOLVE_FAIL = BCoreCode.BASE_CODE + 508;
}

/*
 * Groups the string names used to address BCore modules, with one nested class per module.
 * MODULE_NAME matches the module_name that BCoreModuleManager uses as its cache key. FUNC_ values
 * are the funcName strings a caller hands to invoke, and KEY_ values name entries of the params
 * map that invoke passes to the module's callFunction. Module lookup is exact string equality on a
 * HashMap key, so callers should use these constants rather than retype values. Some texts repeat
 * across classes, such as "getConfig", "config_key", "event_id", "role_id" and "server_id"; the
 * module name given to invoke keeps them apart.
 */
package com.elvano.bcore.common;

/**
 * 定义一系列需要用到常量信息
 */
public final class BCoreConst {

    // ----------------------------------------------------------------------------------------------------
    //  启动基础配置模块
    // ----------------------------------------------------------------------------------------------------
    public static final class config {

        /**
         * BCoreModuleManager caches ConfigModule under this name. initModules skips any configured
         * entry whose module_name equals it, so the config entry never loads a second instance.
         */
        public static final String MODULE_NAME = "config";
        /**
         * Function name for invoke together with config.MODULE_NAME. It has the same text as
         * elvano.FUNC_GET_CONFIG, so only the module name decides which module handles it.
         */
        public static final String FUNC_GET_CONFIG = "getConfig";

        /**
         * Keys that config module params may carry. KEY_CONFIG_KEY holds the same "config_key"
         * text as elvano.KEY_CONFIG_KEY.
         */
        public static final String KEY_CONFIG_KEY = "config_key";
        /**
         * The value is "osdk_conf_id", which is shorter than the constant's name, so any key typed
         * by hand must use this exact text.
         */
        public static final String KEY_OSDK_CONFIG_ID = "osdk_conf_id";
        public static final String KEY_SOLUTION_KEY = "solution_key";
        public static final String KEY_SCHEME_ID = "scheme_id";
        public static final String KEY_SP_URL_TYPE = "sp_url_type";
        public static final String KEY_GAME_TYPE = "game_type";
        public static final String KEY_OSDK_GAME_ID = "osdk_game_id";
        public static final String KEY_YZ_GAME_ID = "yz_game_id";
        public static final String KEY_ENCRYPT = "encrypt";
    }

    // ----------------------------------------------------------------------------------------------------
    //  数据收集模块
    // ----------------------------------------------------------------------------------------------------
    public static final class stats {
        /**
         * The data collection module is reachable through invoke only when the module list from
         * ConfigHandler has an entry with this module_name whose jar_name loads. Otherwise invoke
         * logs NoSuchModule and returns null.
         */
        public static final String MODULE_NAME = "stats";

        /**
         * 错误日志
         */
        public static final String FUNC_ERROR = "error";

        /**
         * 调试日志
         */
        public static final String FUNC_DEBUG = "debug";

        /**
         * 其他数据收集点
         */
        public static final String FUNC_CUSTOMS = "custom";

        /**
         * Holds the same "event_id" text as advert.KEY_ACTION_ID, so a params map built for one
         * module already carries the key the other constant names.
         */
        public static final String KEY_EVENT_ID = "event_id";
        public static final String KEY_EVENT_TYPE = "event_type";

        /**
         * "config_id" is a different key from config.KEY_OSDK_CONFIG_ID ("osdk_conf_id").
         */
        public static final String KEY_CONFIG_ID = "config_id";
        /**
         * KEY_SERVER holds "server_id", as does platform.KEY_SERVER_ID. KEY_ROLE_ID and
         * KEY_ROLE_NAME below also carry the same text as platform's role keys.
         */
        public static final String KEY_SERVER = "server_id";
        public static final String KEY_ACCOUNT = "account";
        public static final String KEY_ROLE_NAME = "role_name";
        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_DESC = "event_desc";
        public static final String KEY_DETAIL = "event_detail";
    }

    // ----------------------------------------------------------------------------------------------------
    //  广告运营模块
    // ----------------------------------------------------------------------------------------------------

    public static final class advert {

        /**
         * The advert module must carry this module_name in configuration for invoke to reach
         * FUNC_TRACK.
         */
        public static final String MODULE_NAME = "advert";

        /**
         * 根据事件Id进行追踪
         */
        public static final String FUNC_TRACK = "track";

        /**
         * 活动ID
         */
        public static final String KEY_ACTION_ID = "event_id";

    }

    // ----------------------------------------------------------------------------------------------------
    //  官网模块
    // ----------------------------------------------------------------------------------------------------

    public static final class elvano {

        /**
         * Lookup key for the elvano module in invoke(); it must match the module_name in
         * configuration.
         */
        public static final String MODULE_NAME = "elvano";

        /**
         * 获取OPID、OPGAMEID
         */
        public static final String FUNC_GET_OPID = "getOpid";
        /**
         * Function name for the elvano module, grouped with FUNC_GET_OPID under the comment above.
         */
        public static final String FUNC_GET_OPGAMEID = "getOpgameid";
        /**
         * Same text as config.FUNC_GET_CONFIG. Invoke with MODULE_NAME "elvano" sends it to this
         * module, not to ConfigModule.
         */
        public static final String FUNC_GET_CONFIG = "getConfig";

        /**
         * Same "config_key" text as config.KEY_CONFIG_KEY.
         */
        public static final String KEY_CONFIG_KEY = "config_key";
    }

    // ----------------------------------------------------------------------------------------------------
    //  工具
    // ----------------------------------------------------------------------------------------------------

    public static final class tools {
        /**
         * Cache key for the tools module. Like every module except config, it exists only if
         * initModules loaded it from configuration and setModuleForbid has not removed it.
         */
        public static final String MODULE_NAME = "tools";

        /**
         * The FUNC_ names below are funcName values for invoke with MODULE_NAME "tools"; what each
         * one returns is decided by that module's callFunction.
         */
        public static final String FUNC_GET_IPINFO = "getClientIPInfo";
        public static final String FUNC_GET_LANUAGE = "getLanuage";
        public static final String FUNC_GET_COUNTRY = "getCountry";
        public static final String FUNC_COPY_TOCLIPBOARD = "copyToClipboard";
        public static final String FUNC_ALERT = "alert";
        public static final String FUNC_GET_PACKAGE_NAME = "getPackageName";
        public static final String FUNC_GET_VERSION_NAME = "getVersionName";
        public static final String FUNC_GET_VERSION_CODE = "getVersionCode";
        public static final String FUNC_GET_APP_NAME = "getAppName";
        public static final String FUNC_GET_META_DATA = "getMetaData";
        public static final String FUNC_SET_SCREEN_LIGHT = "setScreenLight";
        public static final String FUNC_SAVE_DATA = "saveData";
        public static final String FUNC_GET_DATA = "getData";
        public static final String FUNC_GET_DEVICE_ID = "getDeviceId";

        /**
         * KEY_TOOLS_ names are params map keys. Invoke passes the caller's map reference straight
         * to callFunction, so the module reads whatever the caller stored under these strings.
         */
        public static final String KEY_TOOLS_KEY = "tools_key";
        public static final String KEY_TOOLS_VALUE = "tools_value";
        public static final String KEY_TOOLS_TITLE = "tools_title";
        public static final String KEY_TOOLS_CONTENT = "tools_content";
        public static final String KEY_TOOLS_BUTTON = "tools_button";


    }

    // ----------------------------------------------------------------------------------------------------
    //  登录、注销、充值业务模块
    // ----------------------------------------------------------------------------------------------------
    public static final class platform {

        /**
         * FUNC_SHOW_LOGO and KEY_SHOW_LOGO below share the text "showLogo". One is a funcName for
         * invoke and the other a params key, so they are looked up in different places.
         */
        public static final String MODULE_NAME = "platform";

        /**
         * 显示平台的启动界面
         */
        public static final String FUNC_SHOW_LOGO = "showLogo";

        /**
         * 初始化SDK
         */
        public static final String FUNC_INIT = "init";

        /**
         * 登录
         */
        public static final String FUNC_LOGIN = "login";

        /**
         * 注销
         */
        public static final String FUNC_LOGOUT = "logout";

        /**
         * 充值
         */
        public static final String FUNC_PAY = "pay";

        /**
         * 平台的退出界面
         */
        public static final String FUNC_EXIT = "exit";

        /**
         * 是否有论坛
         */
        public static final String FUNC_HAS_FORUM = "hasForum";

        /**
         * 显示论坛
         */
        public static final String FUNC_OPEN_FORUM = "openForum";

        /**
         * 是否有个人中心
         */
        public static final String FUNC_HAS_USER_CENTER = "hasUserCenter";

        /**
         * 显示个人中心
         */
        public static final String FUNC_OPEN_USER_CENTER = "openUserCenter";

        /**
         * 是否有客服中心
         */
        public static final String FUNC_HAS_CUSOMER_SERVICE = "hasCustomerService";

        /**
         * 显示客服中心
         */
        public static final String FUNC_OPEN_CUSOMER_SERVICE = "openCustomerService";

        /**
         * 是否有浮标
         */
        public static final String FUNC_HAS_FLOAT_WINDOW = "hasFloatWindow";

        /**
         * 显示浮标
         */
        public static final String FUNC_OPEN_FLOAT_WINDOW = "openFloatWindow";

        /**
         * 关闭浮标
         */
        public static final String FUNC_CLOSE_FLOAT_WINDOW = "closeFloatWindow";

        /**
         * 进入游戏
         */
        public static final String FUNC_ENTER_GAME = "enterGame";

        /**
         * 创建角色
         */
        public static final String FUNC_CREATE_ROLE = "createRole";

        /**
         * 角色等级更新
         */
        public static final String FUNC_LEVEL_UP = "levelUp";

        /**
         * 打开登录页
         */
        public static final String FUNC_OPEN_LOGIN_PAGE = "openLoginPage";

        /**
         * 打开首页
         */
        public static final String FUNC_OPEN_HOME_PAGE = "openHomePage";

        /**
         * 是否有游客
         */
        public static final String FUNC_HAS_GUEST = "hasGuest";

        /**
         * 游客账号升级
         */
        public static final String FUNC_GUEST_UPGRADE = "guestUpgrade";

        /**
         * 其他特殊功能处理接口，方便扩展
         */
        public static final String FUNC_OTHER_FUNCTION = "otherFunction";

        /**
         * 是否有注销功能
         */
        public static final String FUNC_HAS_LOGOUT = "hasLogout";

        /**
         * 启动时是否显示平台logo页面
         */
        public static final String KEY_SHOW_LOGO = "showLogo";

        /**
         * 其他特殊功能名称
         */
        public static final String KEY_OTHER_NAME = "functionName";

        /**
         * 其他特殊功能参数信息
         */
        public static final String KEY_OTHER_PARAMS = "functionParams";

        /**
         * 扩展参数，指定改变支付模式
         */
        public static final String KEY_CHANGE_PAY = "changepay";

        /**
         * 充值时需传入的参数 - 价格
         */
        public static final String KEY_PRICE = "price";

        /**
         * 充值时需传入的参数 - 商品ID
         */
        public static final String KEY_PRODUCT_ID = "productId";

        /**
         * 充值时需传入的参数 - 商品名
         */
        public static final String KEY_PRODUCT_NAME = "productName";

        /**
         * 充值时需传入的参数 - 商品描述
         */
        public static final String KEY_PRODUCT_DESC = "productDesc";

        /**
         * 充值时需传入的参数 - 代币汇率
         */
        public static final String KEY_POINT_RATE = "pointRate";

        /**
         * 充值时需传入的参数 - 代金券名称
         */
        public static final String KEY_POINT_NAME = "pointName";

        /**
         * 充值时需传入的参数 - 角色与订单信息
         */
        public static final String KEY_ORDER_TITLE = "orderTitle";

        /**
         * 充值时需传入的参数 - 额外数据
         */
        public static final String KEY_PAY_EXTRA = "payExtra";

        /**
         * 角色ID
         */
        public static final String KEY_ROLE_ID = "role_id";

        /**
         * 角色名
         */
        public static final String KEY_ROLE_NAME = "role_name";

        /**
         * 角色等级
         */
        public static final String KEY_ROLE_LEVEL = "level";

        /**
         * 服务器ID
         */
        public static final String KEY_SERVER_ID = "server_id";

        /**
         * 服务器名
         */
        public static final String KEY_SERVER_NAME = "server_name";

        /**
         * 角色创建时间
         */
        public static final String KEY_ROLE_CREATE_TIME = "roleCreateTime";

        /**
         * KEY：sid
         */
        public static final String KEY_OP_SID = "opSid";
    }

}

/*
 * Collects string identifiers grouped into nested classes, one per module, each holding a
 * MODULE_NAME beside FUNC_ function names and KEY_ parameter names. Nothing here holds logic or
 * state. Every member is a compile-time constant String, so javac copies each value into the
 * classes that reference it, and a changed value reaches them only after they are recompiled. Many
 * values repeat across modules, while some constant names differ from their values, so always
 * check the literal string rather than infer it from the name.
 */
package com.elvano.bcore.base;

/**
 * The nested classes have lowercase names, so references read like BCoreConst.platform.FUNC_PAY.
 */
public final class BCoreConst {
    /**
     * As a constant String, version is baked into each class compiled against it, and that class
     * keeps the value it saw at build time until it is rebuilt.
     */
    public static final String version = "1.0.9";

    /**
     * config and elvano share FUNC_GET_VALUE "getValue" and KEY "key", so only their MODULE_NAME
     * values, "config" and "elvano", tell the two lookups apart.
     */
    public static final class config {
        //config读取线上配置参数使用的常量
        public static final String MODULE_NAME = "config";
        public static final String FUNC_GET_VALUE = "getValue";
        public static final String KEY = "key";

        //默认线上key使用的常量
        public static final String KEY_YZ_GAME_ID = "yz_game_id";
        /**
         * KEY_EXTEND has no suffix and the next three carry 2 to 4, giving four extend keys in all
         * rather than a set numbered one to four.
         */
        public static final String KEY_EXTEND = "extend";
        public static final String KEY_EXTEND2 = "extend2";
        public static final String KEY_EXTEND3 = "extend3";
        public static final String KEY_EXTEND4 = "extend4";
    }

    public static final class elvano {
        //youzu读取线上配置参数使用的常量
        public static final String MODULE_NAME = "elvano";
        public static final String FUNC_GET_VALUE = "getValue";
        public static final String KEY = "key";

        //默认线上key使用的常量
        public static final String KEY_OPID = "opid";
        /**
         * These two values also appear as stats.KEY_OPID and stats.KEY_OPGAMEID.
         */
        public static final String KEY_OP_GAME_ID = "opgameid";
    }

    public static final class tools {
        //工具使用的常量
        public static final String MODULE_NAME = "tools";
        public static final String FUNC_GET_IPINFO = "getClientIPInfo";
        public static final String FUNC_GET_LANGUAGE = "getLanguage";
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
        /**
         * getDeviceId and getNewDeviceId are separate function names, so the two calls cannot be
         * told apart by a prefix match.
         */
        public static final String FUNC_GET_DEVICE_ID = "getDeviceId";
        public static final String FUNC_GET_NEW_DEVICE_ID = "getNewDeviceId";
        public static final String FUNC_GET_COLLECTION_DATA = "getCollectionData";

        //默认线上key使用的常量
        public static final String KEY = "key";
        public static final String KEY_VALUE = "value";

        //弹框所使用的常量key
        public static final String KEY_TOOLS_TITLE = "tools_title";
        public static final String KEY_TOOLS_CONTENT = "tools_content";
        public static final String KEY_TOOLS_BUTTON = "tools_button";
    }

    /**
     * platform is the largest group. Several of its function values recur elsewhere: init,
     * enterGame and createRole in xsdk; enterGame, logout, pay and levelUp in ba; and report in
     * stats.
     */
    public static final class platform {
        //platform使用的常量
        public static final String MODULE_NAME = "platform";
        public static final String FUNC_INIT = "init";
        public static final String FUNC_LOGIN = "login";
        public static final String FUNC_LOGOUT = "logout";
        public static final String FUNC_PAY = "pay";
        public static final String FUNC_EXIT = "exit";
        public static final String FUNC_OTHER_FUNCTION = "otherFunction";
        public static final String FUNC_HAS_FLOAT_WINDOW = "hasFloatWindow";
        public static final String FUNC_OPEN_FLOAT_WINDOW = "openFloatWindow";
        public static final String FUNC_CLOSE_FLOAT_WINDOW = "closeFloatWindow";
        public static final String FUNC_HAS_FORUM = "hasForum";
        public static final String FUNC_OPEN_FORUM = "openForum";
        public static final String FUNC_HAS_USER_CENTER = "hasUserCenter";
        public static final String FUNC_OPEN_USER_CENTER = "openUserCenter";
        public static final String FUNC_HAS_CUSTOMER_SERVICE = "hasCustomerService";
        public static final String FUNC_OPEN_CUSOMER_SERVICE = "openCustomerService";
        /**
         * FUNC_USER_SERVICES and FUNC_USER_PRIVACY have no OPEN in their names, yet their values
         * begin with open: "openUserService" and "openPrivacy".
         */
        public static final String FUNC_USER_SERVICES = "openUserService";
        public static final String FUNC_USER_PRIVACY = "openPrivacy";
        public static final String FUNC_ENTER_GAME = "enterGame";
        public static final String FUNC_CREATE_ROLE = "createRole";
        public static final String FUNC_LEVEL_UP = "levelUp";
        public static final String FUNC_OPEN_LOGIN_PAGE = "openLoginPage";
        public static final String FUNC_OPEN_HOME_PAGE = "openHomePage";
        /**
         * reportNetworkInfo and httpDNSParse also appear in stats. Here the second is named
         * FUNC_FUNC_GET_DNS_DATA, while stats calls it FUNC_GET_DNS_DATA; both hold
         * "httpDNSParse".
         */
        public static final String FUNC_REPORT_NETINFO_DATA = "reportNetworkInfo";
        public static final String FUNC_FUNC_GET_DNS_DATA = "httpDNSParse";
        public static final String FUNC_HAS_GUEST = "hasGuest";
        public static final String FUNC_GUEST_UPGRADE = "guestUpgrade";
        public static final String FUNC_HAS_LOGOUT = "hasLogout";
        public static final String FUNC_PAY_ORDER_ID = "payOrderId";
        public static final String FUNC_REPORT = "report";
        public static final String FUNC_HAS_PLATFORM_PAY = "hasPlatformPay";

        public static final String FUNC_GET_SIM_TYPE = "getSIMType";
        public static final String FUNC_OPERATOR_PAY_FILTER = "operatorPayFilter";
        /**
         * Each of these four pay function names ends in Pay and differs from the general FUNC_PAY
         * value "pay".
         */
        public static final String FUNC_PAY_EGAME = "egamePay";
        public static final String FUNC_PAY_UNICOM = "unicomPay";
        public static final String FUNC_PAY_MOBILE = "mobilePay";
        public static final String FUNC_PAY_MOBILE_MM = "mobilemmPay";

        public static final String FUNC_PLAYING_PAUSE = "playingPause";

        public static final String FUNC_CONSUME = "consume";

        public static final String FUNC_PURCHASES = "purchases";

        public static final String FUNC_ORDER_FINISH_CHECK = "orderFinishCheck";

        public static final String FUNC_ORDER_LIST_CHECK = "orderListCheck";

        //platform使用的常量KEY
        public static final String KEY_ORDERS = "orders";
        public static final String KEY_OTHER_NAME = "otherFuncName";
        public static final String KEY_OTHER_PARAMS = "otherFuncParams";
        public static final String KEY_CHANGE_PAY = "changepay";
        public static final String KEY_PRICE = "price";
        public static final String KEY_PRODUCT_ID = "productId";
        public static final String KEY_PRODUCT_NAME = "productName";
        public static final String KEY_PRODUCT_DESC = "productDesc";
        public static final String KEY_POINT_RATE = "pointRate";
        public static final String KEY_POINT_NAME = "pointName";
        public static final String KEY_ORDER_TITLE = "orderTitle";
        public static final String KEY_PAY_EXTRA = "payExtra";

        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_ROLE_NAME = "role_name";
        /**
         * KEY_ROLE_LEVEL maps to plain "level", as in stats. ba instead uses "role_level" for
         * KEY_ROLELEVEL and keeps "level" as KEY_LEVEL.
         */
        public static final String KEY_ROLE_LEVEL = "level";
        public static final String KEY_SERVER_ID = "server_id";
        public static final String KEY_SERVER_NAME = "server_name";
        /**
         * "roleCreateTime" is also the value of xsdk.KEY_CREAT_TIME.
         */
        public static final String KEY_ROLE_CREATE_TIME = "roleCreateTime";

        public static final String KEY_OP_SID = "opSid";
        /**
         * "vip_grade" matches xsdk.KEY_VIP_GRADE. stats has KEY_VIP_LEVEL "vip_level" and ba has
         * KEY_ROLEVIP "role_vip", which are distinct strings.
         */
        public static final String KEY_VIP_GRADE = "vip_grade";
        /**
         * "event_id" is shared by platform, advert, stats and ba (as KEY_EVENTID), so one value
         * serves all four classes. "desc" is likewise shared with stats.KEY_DESC.
         */
        public static final String KEY_EVENT_ID = "event_id";
        public static final String KEY_DESC = "desc";

    }

    public static final class advert {
        //advert使用的线上配置值
        public static final String MODULE_NAME = "advert";
        /**
         * advert holds one function, "track", and one key.
         */
        public static final String FUNC_TRACK = "track";

        public static final String KEY_EVENT_ID = "event_id";
    }

    public static final class stats {
        //stats使用的线上配置值
        public static final String MODULE_NAME = "stats";
        /**
         * stats.FUNC_REPORT holds "report", the same value as platform.FUNC_REPORT, so only
         * MODULE_NAME separates the two.
         */
        public static final String FUNC_REPORT = "report";
        public static final String FUNC_REPORT_CUSTOM_DATA = "reportCustomData";
        public static final String FUNC_GET_DEVICE_INFO = "getDeviceInfo";
        public static final String FUNC_REPORT_NETINFO_DATA = "reportNetworkInfo";
        public static final String FUNC_GET_DNS_DATA = "httpDNSParse";


        //stats使用的线上配置key
        public static final String KEY_EVENT_ID = "event_id";
        public static final String KEY_EVENT_LABEL = "event_label";
        public static final String KEY_DESC = "desc";
        public static final String KEY_STACK = "stack";
        public static final String KEY_EXTRA = "extra";
        public static final String KEY_EVENT_NAME = "eventname";
        public static final String KEY_CHANNEL_ID = "channel_id";
        public static final String KEY_CLIENT_IP = "client_ip";
        public static final String KEY_OPID = "opid";
        public static final String KEY_OPGAMEID = "opgameid";
        public static final String KEY_SERVER_ID = "server_id";
        public static final String KEY_SERVER_TYPE = "server_type";
        /**
         * stats.KEY_ACCOUNT is "account", but ba.KEY_ACCOUNT is "osdk_user_id", the same value as
         * push.KEY_OSDK_USER_ID and xsdk.KEY_USER_ID.
         */
        public static final String KEY_ACCOUNT = "account";

        public static final String KEY_ACCOUNT_REGISTER_TIME = "account_register_time";
        public static final String KEY_ACCOUNT_FIRST_INGAME_TIME = "account_first_ingame_time";
        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_ROLE_NAME = "role_name";
        public static final String KEY_ROLE_LEVEL = "level";
        public static final String KEY_VIP_LEVEL = "vip_level";
        public static final String KEY_ROLE_REGISTER_TIME = "role_register_time";
        public static final String KEY_ROLE_POWER = "role_power";
        /**
         * stats writes "role_union_id" with an underscore before id, while ba.KEY_ROLEUNIONID
         * writes "role_unionid", so the two keys differ.
         */
        public static final String KEY_UNION_ID = "role_union_id";
        /**
         * "role_paid" and "role_type" match ba.KEY_ROLEPAID and ba.KEY_ROLETYPE exactly.
         */
        public static final String KEY_ROLE_PAID = "role_paid";
        public static final String KEY_ROLE_TYPE = "role_type";
        public static final String KEY_AD_ROLE = "ad_user";

        public static final String KEY_EXTRA_EVENT_ID = "extra_event_id";
        public static final String KEY_LOADING_STEP = "loading_step";
        public static final String KEY_IS_KEY_LOADING_STEP = "is_key_loading_step";
        /**
         * The numbered extras use digits in their values, "extra_1" to "extra_5", though the
         * constant names spell the numbers out. KEY_EXTRA is the separate, unnumbered "extra".
         */
        public static final String KEY_EXTRA_ONE = "extra_1";
        public static final String KEY_EXTRA_TWO = "extra_2";
        public static final String KEY_EXTRA_THREE = "extra_3";
        public static final String KEY_EXTRA_FOUR = "extra_4";
        public static final String KEY_EXTRA_FIVE = "extra_5";
    }

    public static final class push {
        public static final String MODULE_NAME = "push";
        public static final String FUNC_REGISTER = "registerPush";
        public static final String FUNC_BIND_USER = "bindUser";
        public static final String FUNC_PUSH = "receiveRemoteNotification";



        public static final String KEY_OSDK_USER_ID = "osdk_user_id";
        /**
         * KEY_LANGUAGE holds the short value "lang", not "language".
         */
        public static final String KEY_LANGUAGE = "lang";

    }

    /**
     * ba constant names drop the underscores their values keep, e.g. KEY_ROLEID for "role_id" and
     * KEY_ROLESTARTLEVEL for "start_level".
     */
    public static final class ba {
        public static final String MODULE_NAME = "ba";
        public static final String FUNC_ENTERGAME = "enterGame";
        public static final String FUNC_LOGOUT = "logout";
        public static final String FUNC_MISSIONBEGIN = "missionBegin";
        public static final String FUNC_MISSIONEND = "missionEnd";
        public static final String FUNC_PAY = "pay";
        public static final String FUNC_PAYCONSUME = "payConsume";
        public static final String FUNC_GOODSCONSUME = "goodsConsume";
        public static final String FUNC_REWARDS = "rewards";
        public static final String FUNC_LEVELUP = "levelUp";
        public static final String FUNC_CUSTOM = "custom";

        public static final String KEY_ACCOUNT = "osdk_user_id";
        public static final String KEY_SERVERID = "server_id";
        public static final String KEY_ROLEID = "role_id";
        public static final String KEY_ROLENAME = "role_name";
        public static final String KEY_ROLELEVEL = "role_level";
        public static final String KEY_LEVEL = "level";
        public static final String KEY_ROLESTARTLEVEL = "start_level";
        public static final String KEY_ROLEENDLEVEL = "end_level";
        public static final String KEY_ROLETYPE = "role_type";
        public static final String KEY_ROLECAREER = "role_career";
        public static final String KEY_ROLEVIP = "role_vip";
        public static final String KEY_ROLEUNIONID = "role_unionid";
        public static final String KEY_ROLEPAID = "role_paid";
        public static final String KEY_ROLEEXP = "role_exp";
        public static final String KEY_ROLEENERGY = "role_energy";
        public static final String KEY_ROLERETIME = "role_regtime";
        public static final String KEY_DIAMOND = "diamond";
        public static final String KEY_BLACKDIAMOND = "blackdiamond";
        public static final String KEY_MONEY = "money";
        /**
         * Several ba values do not follow from their names. KEY_ROLEONLINETIME is "online_time",
         * KEY_MISSIONVALUE is "b_value", KEY_MISSIONCAUSE is "cause" and KEY_ITEMID is "item".
         */
        public static final String KEY_ROLEONLINETIME = "online_time";
        public static final String KEY_MISSIONID = "mission_id";
        public static final String KEY_MISSIONVALUE = "b_value";
        public static final String KEY_MISSIONCAUSE = "cause";
        public static final String KEY_MISSIONDURATION = "duration";
        public static final String KEY_RSBEHAVIOR = "rs_behavior";
        public static final String KEY_ORDERID = "order_id";
        public static final String KEY_SOURCE = "source";
        public static final String KEY_CURRENCY = "currency";
        public static final String KEY_ITEMID = "item";
        public static final String KEY_TRIGGER = "trigger";
        public static final String KEY_PRICE = "price";
        public static final String KEY_NUMBER = "number";
        public static final String KEY_EVENTID = "event_id";
        public static final String KEY_EVENTMAP = "event_map";

        /**
         * The pay keys share the pay_ prefix. KEY_PAYITEMID is "pay_itemid", with no underscore
         * before itemid, unlike KEY_ITEMID's plain "item".
         */
        public static final String KEY_PAYDISCOUNT = "pay_discount";
        public static final String KEY_PAYTYPE = "pay_type";
        public static final String KEY_PAYMONEY = "pay_money";
        public static final String KEY_PAYDIAMOND = "pay_diamond";
        public static final String KEY_PAYITEMID = "pay_itemid";

        /**
         * Underscores sit differently from the "opid" and "opgameid" used by elvano, stats and
         * xsdk.
         */
        public static final String KEY_OPID = "op_id";
        public static final String KEY_OPGAMEID = "opgame_id";
    }


    public static final class xsdk{
        /**
         * Beside server and role operations, xsdk holds the generic keys "code", "msg" and "data"
         * and the paging keys.
         */
        public static final String MODULE_NAME = "xsdk";
        public static final String FUNC_SET_INTERVAL = "setUpdateInterval";
        public static final String FUNC_INIT = "init";
        public static final String FUNC_QUERY_SERVERS = "queryServers";
        public static final String FUNC_QUERY_ROLES = "queryRoles";
        public static final String FUNC_ENTER_GAME = "enterGame";
        public static final String FUNC_CREAT_ROLE = "createRole";
        public static final String FUNC_UPDATA_ROLE = "updateRole";
        public static final String FUNC_DELETE_ROLD = "deleteRole";

        public static final String KEY_SECONDS = "seconds";
        public static final String KEY_USER_ID = "osdk_user_id";
        public static final String KEY_CREAT_TIME = "roleCreateTime";
        /**
         * KEY_PAGE_SIZE and KEY_PAGE_NO are camelCase, unlike most xsdk keys, so each value has to
         * be copied exactly rather than derived from the constant name.
         */
        public static final String KEY_PAGE_SIZE = "pageSize";
        public static final String KEY_PAGE_NO = "pageNo";
        public static final String KEY_BACK_COLUMS = "backColums";
        public static final String KEY_SERVER_ID = "server_id";
        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_ROLE_NAME = "role_name";
        public static final String KEY_LEVEL = "level";
        public static final String KEY_VIP_GRADE = "vip_grade";
        public static final String KEY_EXTEND = "extend";
        public static final String KEY_OPID = "opid";
        /**
         * xsdk repeats keys from config, elvano and platform with identical values: yz_game_id,
         * opid, opgameid, opSid and server_id.
         */
        public static final String KEY_OP_GAME_ID = "opgameid";
        public static final String KEY_YZ_GAME_ID = "yz_game_id";
        public static final String KEY_CODE = "code";
        public static final String KEY_MSG = "msg";
        public static final String KEY_DATA = "data";
        public static final String KEY_NEW_STYLE = "new_style";
        public static final String KEY_OP_SID = "opSid";
        public static final String KEY_SERVER_NAME= "server_name";
        /**
         * KEY_FIRST_OPEN_TIME is "first_opentime", with no underscore between open and time.
         */
        public static final String KEY_FIRST_OPEN_TIME = "first_opentime";
        public static final String KEY_TYPE = "type";




    }
}

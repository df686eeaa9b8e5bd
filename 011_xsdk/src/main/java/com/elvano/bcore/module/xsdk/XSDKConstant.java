/*
 * Holds fixed string names for the xsdk module: the module name, the function names it offers, and
 * the keys for values such as app id, server, role, paging, and the code, msg and data fields.
 * Every member is a static final String, so the class holds no state, and editing a value changes
 * the name it identifies everywhere it is matched.
 */
package com.elvano.bcore.module.xsdk;

public class XSDKConstant {
	/**
	 * Matches the last segment of this package name.
	 */
	public static final String MODULE_NAME = "xsdk";
	public static final String FUNC_SET_INTERVAL = "setUpdateInterval";
	public static final String FUNC_INIT = "init";// 初始化
	public static final String FUNC_QUERY_SERVERS = "queryServers";// 查询区组信息
	public static final String FUNC_QUERY_ROLES = "queryRoles";// 查询角色信息
	public static final String FUNC_ENTER_GAME = "enterGame";// 登录游戏
	public static final String FUNC_CREAT_ROLE = "createRole";// 创建角色
	public static final String FUNC_UPDATA_ROLE = "updateRole";// 更新角色
	public static final String FUNC_DELETE_ROLD = "deleteRole";// 删除角色
	public static final String FUNC_QUERY_LAST_ROLES = "queryLastRole";// 查询最后或者最新角色

	public static final String KEY_APP_ID = "appid";// 游戏id
	public static final String KEY_APP_KEY = "appkey";// 密钥
	public static final String KEY_SECONDS = "seconds";// 间隔时间
	/**
	 * The only key with an osdk_ prefix, and its value differs from the constant name, so search
	 * by the string when tracing it.
	 */
	public static final String KEY_USER_ID = "osdk_user_id";
	public static final String KEY_CREAT_TIME = "roleCreateTime";// 创建时间
	public static final String KEY_LOGIN_TIME = "roleLoginTime";// 登录时间
	public static final String KEY_PAGE_SIZE = "pageSize";
	public static final String KEY_PAGE_NO = "pageNo";
	/**
	 * The value must stay spelled exactly as written, because a corrected spelling would be a
	 * different key.
	 */
	public static final String KEY_BACK_COLUMS = "backColums";
	public static final String KEY_SERVER_ID = "server_id";
	public static final String KEY_ROLE_ID = "role_id";
	public static final String KEY_ROLE_NAME = "role_name";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_VIP_GRADE = "vip_grade";
	public static final String KEY_EXTEND = "extend";
	public static final String KEY_OPID = "opid";
	public static final String KEY_OP_GAME_ID = "opgameid";
	public static final String KEY_YZ_GAME_ID = "yz_game_id";
	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "msg";
	public static final String KEY_DATA = "data";
	public static final String KEY_NEW_STYLE = "new_style";
	public static final String KEY_OP_SID = "opSid";
	public static final String KEY_SERVER_NAME = "server_name";
	public static final String KEY_FIRST_OPEN_TIME = "first_opentime";
	public static final String KEY_TYPE = "type";
	/**
	 * A camelCase key, unlike the snake_case server_id and server_name keys above.
	 */
	public static final String KEY_SERVER_INFO = "serverInfo";
}

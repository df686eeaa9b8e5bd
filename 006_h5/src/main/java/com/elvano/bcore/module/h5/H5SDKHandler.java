/*
 * Carries traffic both ways between the game and the H5 SDK. openH5View gathers page parameters
 * from a game-supplied map and opens the page on the UI thread. Three registration methods install
 * SDK listeners that wrap page events as JSON with code, msg and, where present, data, then pass
 * them to the module listener under the module name and a function name. Two methods push game
 * results back to the page: an order id and a general JSON payload. The activity and listener both
 * come from the H5Module singleton at call or event time.
 */
package com.elvano.bcore.module.h5;

import android.app.Activity;
import android.text.TextUtils;

import com.supersdk.openapi.SuperSDK;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5SDK方法处理类
 */
public class H5SDKHandler {
    /**
     * 单例模式
     *
     */
    private static class InstanceImpl {
        private static final H5SDKHandler mInstance = new H5SDKHandler();
    }

    /**
     * 获取单例类对象
     *
     * @return H5SDKHandler对象
     */
    public static final H5SDKHandler getInstance() {
        return H5SDKHandler.InstanceImpl.mInstance;
    }

    /**
     * H5打开界面的方法
     * @param extrasData 打开h5界面需要的参数
     */
    public void openH5View(Map<String, Object> extrasData) {
        // A null map, a missing activity or an empty URL ends the call after a warning; every
        // other field is optional, and an empty value only logs a warning, so the page can open
        // without ticket or role data.
        if (extrasData == null) {
            BCoreLog.w("H5SDKHandler:openH5View|Map参数为空");
            return;
        }
        // The activity is read from the module singleton rather than passed in; a null result ends
        // the call.
        final Activity activity = H5Module.getInstance().getActivity();
        if (activity == null) {
            BCoreLog.w("H5SDKHandler:openH5View|activity为空");
            return;
        }
        final String urlString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_H5URL));
        if (TextUtils.isEmpty(urlString)) {
            BCoreLog.w("H5SDKHandler:openH5View|url参数为空");
            return;
        }
        final String ticketString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_TICKET));
        if (TextUtils.isEmpty(ticketString)) {
            BCoreLog.w("H5SDKHandler:openH5View|ticket参数为空");
        }
        // The game id is not taken from extrasData but looked up in the SuperSDK config under key
        // yz_game_id, and whatever comes back is sent without an emptiness check.
        Map<String, String> paramsToGetGameId = new HashMap<>();
        paramsToGetGameId.put("key", "yz_game_id");
        final String gameIdString = SuperSDK.invokeString("config", "getValue", paramsToGetGameId);

        final String serverIdString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_SERVER_ID));
        if (TextUtils.isEmpty(serverIdString)) {
            BCoreLog.w("H5SDKHandler:openH5View|serverId参数为空");
        }
        final String serverNameString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_SERVER_NAME));
        if (TextUtils.isEmpty(serverNameString)) {
            BCoreLog.w("H5SDKHandler:openH5View|serverName参数为空");
        }
        final String roleIdString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_ROLE_ID));
        if (TextUtils.isEmpty(roleIdString)) {
            BCoreLog.w("H5SDKHandler:openH5View|roleId参数为空");
        }
        final String roleNameString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_ROLE_NAME));
        if (TextUtils.isEmpty(roleNameString)) {
            BCoreLog.w("H5SDKHandler:openH5View|roleName参数为空");
        }
        final String levelString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_ROLE_LEVEL));
        if (TextUtils.isEmpty(levelString)) {
            BCoreLog.w("H5SDKHandler:openH5View|level参数为空");
        }
        final String vipGradeString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_VIP_GRADE));
        if (TextUtils.isEmpty(vipGradeString)) {
            BCoreLog.w("H5SDKHandler:openH5View|vipGrade参数为空");
        }
        final String opIdString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_OPID));
        if (TextUtils.isEmpty(opIdString)) {
            BCoreLog.w("H5SDKHandler:openH5View|opId参数为空");
        }
        // The mob app key and secret are read without any check; an empty extend only logs a
        // warning.
        final String mobSecretString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_MOB_APPSECRET));
        final String mobAppKeyString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_MOB_APPKEY));
        final String extendString = StringUtil.toString(extrasData.get(H5SDKConstant.KEY_EXTEND));
        if (TextUtils.isEmpty(extendString)) {
            BCoreLog.w("H5SDKHandler:openH5View|extend参数为空");
        }
        // The page is opened on the UI thread; the values are final locals so the Runnable can
        // read them after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Outgoing keys differ from incoming ones: server_id arrives and is sent as
                // serverId, role_name becomes roleName, while ticket and level keep their names
                // and gameId comes from the config lookup.
                Map<String, String> userInfo = new HashMap<String, String>();
                userInfo.put(H5SDKConstant.KEY_TICKET, ticketString);
                userInfo.put("gameId", gameIdString);
                userInfo.put("opId", opIdString);
                userInfo.put("vipGrade", vipGradeString);
                userInfo.put("serverId", serverIdString);
                userInfo.put("serverName", serverNameString);
                userInfo.put("roleId", roleIdString);
                userInfo.put("roleName", roleNameString);
                userInfo.put(H5SDKConstant.KEY_ROLE_LEVEL, levelString);
                userInfo.put("mobAppKey", mobAppKeyString);
                userInfo.put("mobAppSecret", mobSecretString);
                userInfo.put("extend", extendString);
                H5SDK.getInstance().open(userInfo, urlString, activity);
            }
        });
    }

    /**
     *  H5调用原生支付接口，游戏需要收到回调后自行处理支付流程，并将订单号返回给H5端
     */
    public void callNativeAPIForPay() {
        // Registers once; each later purchase request from the page sends code SUCCESS, a fixed
        // message and the product id as data to the listener under h5sdk / callNativeAPIForPay,
        // serialized as a JSON string. The game answers through callH5APIForOderID.
        H5SDK.getInstance().payProtocol(new H5SDKPayCallBack() {
            @Override
            public void paymentBlock(String productId) {
                try {
                    // The listener is fetched when the event fires, not when the callback is
                    // registered.
                    OnModuleListener listener = H5Module.getInstance().getModuleListener();
                    JSONObject callBackResult = new JSONObject();
                    callBackResult.put("code", BCoreCode.SUCCESS);
                    callBackResult.put("msg", "h5调用原生支付功能，需要原生端收到回调后实现支付功能");
                    callBackResult.put("data", productId);
                    BCoreLog.d("callNativeAPIForPay|返回的结果为：" + callBackResult.toString());
                    listener.onModule(H5SDKConstant.MODULE_NAME, H5SDKConstant.FUNC_CALL_NATIVE_PAY,
                            callBackResult.toString());
                } catch (JSONException e) {
                    // If building the JSON throws, only the stack trace is printed and no event
                    // reaches the listener.
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 当完成支付流程后，游戏通过该接口将orderID返回给h5
     * @param extrasData 包含orderId的参数
     */
    public void callH5APIForOderID(Map<String, Object> extrasData) {
        if (extrasData == null) {
            BCoreLog.w("H5SDKHandler:callH5APIForOderID|Map参数为空");
            return;
        }
        // The order id is read under the literal key orderId, which has no constant in
        // H5SDKConstant; an empty value ends the call without notifying the page.
        final String orderIdString = StringUtil.toString(extrasData.get("orderId"));
        if (TextUtils.isEmpty(orderIdString)) {
            BCoreLog.w("H5SDKHandler:callH5APIForOderID|orderId参数为空");
            return;
        }
        H5SDK.getInstance().getOrderIdSuccess(orderIdString);

    }


    /**
     * H5调用原生通用接口
     */
    public void callNativeAPIForCommon() {
        // Same shape as the pay callback, but the page's JSON text goes into data unparsed, so the
        // game receives it as a string value nested inside the outer JSON.
        H5SDK.getInstance().commonProtocol((new H5SDKProtocolCallBack() {
            @Override
            public void commonProtocol(String json) {
                try {
                    OnModuleListener listener = H5Module.getInstance().getModuleListener();
                    JSONObject callBackResult = new JSONObject();
                    callBackResult.put("code", BCoreCode.SUCCESS);
                    callBackResult.put("msg", "h5调用原生通用接口，需要原生端收到回调后实现相应功能");
                    callBackResult.put("data", json);
                    BCoreLog.d("callNativeAPIForCommon|返回的结果为：" + callBackResult.toString());
                    listener.onModule(H5SDKConstant.MODULE_NAME, H5SDKConstant.FUNC_CALL_NATIVE_COMMON,
                            callBackResult.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 游戏调用H5通用接口
     * @param params 回调给h5的参数，转换为json后传递
     */
    public void callH5APIForCommon(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.w("H5SDKHandler:callH5APIForCommon|Map参数为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Each entry becomes a string field, and entries whose string form is empty are skipped
        // with a warning. Example: {coin=10, note=""} yields {"coin":"10"}; an empty map sends {}.
        for (String key : params.keySet()) {
            String valueString = StringUtil.toString(params.get(key));
            if (TextUtils.isEmpty(valueString)) {
                BCoreLog.w("H5SDKHandler:callH5APIForCommon|key为+" + key + "时，value为空");
                continue;
            }
            try {
                jsonObject.put(key, valueString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BCoreLog.d("H5SDKHandler:callH5APIForCommon|回调的结果为：" + jsonObject.toString());
        // The whole object goes back to the page as one JSON string.
        H5SDK.getInstance().commonProtocolCallback(jsonObject.toString());
    }


    /**
     * H5界面已经关闭的回调，当重置游戏状态时，请依赖这个函数来操作逻辑
     */
    public void H5ViewDidClose() {
        // Registers the close listener; on close the game gets only code and msg, with no data
        // field, under h5sdk / H5ViewDidClose.
        H5SDK.getInstance().viewCloseListener(new CloseListener() {
            @Override
            public void close() {
                try {
                    OnModuleListener listener = H5Module.getInstance().getModuleListener();
                    JSONObject callBackResult = new JSONObject();
                    callBackResult.put("code", BCoreCode.SUCCESS);
                    callBackResult.put("msg", "h5页面关闭，如果在打开h5页面时，关闭了游戏声音，" +
                            "请在收到此回调后恢复游戏声音");
                    listener.onModule(H5SDKConstant.MODULE_NAME, H5SDKConstant.FUNC_H5_DID_CLOSE,
                            callBackResult.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

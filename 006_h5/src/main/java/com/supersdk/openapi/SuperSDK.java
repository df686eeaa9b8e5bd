/*
 * Gives the game a string-typed way to call any module through the module manager, and returns the
 * result as text.
 */
package com.supersdk.openapi;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-facing call into the SDK.
 */
public class SuperSDK {

    /**
     * Calls function of module through BCoreModuleManager.invoke and answers its result as a string
     * (null when the call gives none).
     */
    public static String invokeString(String module, String function, Map<String, String> params) {
        // The copy changes the map's value type, because a Map<String, String> cannot be passed
        // where invoke takes a Map<String, Object>.
        Map<String, Object> args = new HashMap<String, Object>(params);
        return StringUtil.toString(BCoreModuleManager.getInstance().invoke(module, function, args));
    }
}

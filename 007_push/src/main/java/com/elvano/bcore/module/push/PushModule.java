/*
 * Loads push implementations named in the sdk_list of the third-party JSON into one local and one
 * remote slot, chosen by the islocal flag in each entry's extr. attachBaseContext must run before
 * init, since init and every later call only reach implementations already created. callFunction
 * sends register and bind-user calls to the remote implementation and every other name to the
 * local one by reflection. Activity events go to the remote implementation when present, otherwise
 * to the local one.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

/**
 * 推送功能
 */
public class PushModule extends BCoreModule {

    /**
     * Null until attachBaseContext loads a remote implementation; stays null if none is configured
     * or ClassUtils returns null.
     */
    private RemotePushBase mRemotePush;
    private LocalPushBase mLocalPush;

    private PushModule() {
    }

    private static class InstanceImpl {
        private static final PushModule mInstance = new PushModule();
    }

    public static PushModule getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * thirdExtr must hold an sdk_list array whose entries carry jar_name and an optional extr
     * object that is passed on as the implementation's config.
     */
    public void attachBaseContext(Application app, Context base, String thirdExtr) {
        BCoreLog.d("attachBaseContext");
        JSONObject thirdJSON = JsonUtils.parseObject(thirdExtr);

        JSONArray sdkList = thirdJSON.getJSONArray("sdk_list");

        // One or two entries are accepted; a missing or empty list, or three entries, forbids the
        // module and leaves both slots null.
        if (sdkList == null || sdkList.size() <= 0 || sdkList.size() > 2) {
            BCoreLog.e("push module init failed, no or multiple module impl, please check config file");
            BCoreModuleManager.getInstance().setModuleForbid(PushConst.MODULE_NAME);
            return;
        }

        for (int i = 0; i < sdkList.size(); i++) {
            // Each entry is re-parsed from its string form before jar_name is read.
            JSONObject item = JsonUtils.parseObject(StringUtil.toString(sdkList.get(i)));
            String jarName = item.getString("jar_name");

            JSONObject extr = null;
            // An extr that cannot be read as an object is treated as absent, which routes the
            // entry to the remote branch with an empty config string.
            try {
                extr = item.getJSONObject("extr");
            } catch (Exception e) {
                extr = null;
            }
            // Only the exact string "1" selects local; "0", a missing key or no extr all yield a
            // remote implementation.
            if (extr != null && "1".equals(extr.getString(PushConst.IS_LOCAL))) {
                mLocalPush = ClassUtils.getInstance(jarName, LocalPushBase.class);
                if (mLocalPush != null) {
                    mLocalPush.attachBaseContext(app, base, extr.toJSONString());
                }
            } else {
                mRemotePush = ClassUtils.getInstance(jarName, RemotePushBase.class);
                if (mRemotePush != null) {
                    mRemotePush.attachBaseContext(app, base, extr != null ? extr.toJSONString() : "");
                }
            }
        }

    }

    public String getModuleName() {
        return PushConst.MODULE_NAME;
    }

    public String getModuleVersion() {
        return "1.0.4";
    }

    /**
     * The base init runs first, then the remote and local implementations each get the same
     * activity and config.
     */
    @Override
    public void init(Activity act, Map<String, String> thirdConfig, OnModuleListener listener) {
        super.init(act, thirdConfig, listener);
        if (mRemotePush != null) {
            mRemotePush.init(act, thirdConfig);
        }
        if (mLocalPush != null) {
            mLocalPush.init(act, thirdConfig);
        }
    }

    /**
     * Returns null when the module is not initialised and for register and bind-user even when
     * those succeed; other names return the reflective call's result.
     */
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        if (!isInit()) {
            BCoreLog.w("push module uninit, please init");
            return null;
        }
        if (PushConst.FUNC_REGISTER.equals(funcName)) {
            if (mRemotePush != null) {
                mRemotePush.registerPush(params);
            } else {
                BCoreLog.w("remote push init failed, please check push config");
            }
            return null;
        } else if (PushConst.FUNC_BIND_USER.equals(funcName)) {
            if (mRemotePush != null) {
                mRemotePush.bindUser(params);
            } else {
                BCoreLog.w("remote push init failed, please check push config");
            }
            return null;
        } else {
            // Any other function name is invoked on the local implementation under the push module
            // name.
            return ClassUtils.invoke(mLocalPush, PushConst.MODULE_NAME, funcName, params);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only one implementation gets each event: with both loaded, the local one never sees this
        // or any lifecycle call below.
        if (mRemotePush != null) {
            mRemotePush.onNewIntent(intent);
        } else if (mLocalPush != null) {
            mLocalPush.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRemotePush != null) {
            mRemotePush.onStart();
        } else if (mLocalPush != null) {
            mLocalPush.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRemotePush != null) {
            mRemotePush.onResume();
        } else if (mLocalPush != null) {
            mLocalPush.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRemotePush != null) {
            mRemotePush.onPause();
        } else if (mLocalPush != null) {
            mLocalPush.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRemotePush != null) {
            mRemotePush.onStop();
        } else if (mLocalPush != null) {
            mLocalPush.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Each lifecycle method calls its super method before forwarding, so the base module
        // handles the event first.
        super.onDestroy();
        if (mRemotePush != null) {
            mRemotePush.onDestroy();
        } else if (mLocalPush != null) {
            mLocalPush.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mRemotePush != null) {
            mRemotePush.onRestart();
        } else if (mLocalPush != null) {
            mLocalPush.onRestart();
        }
    }
}

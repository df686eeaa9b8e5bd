/*
 * Creates and calls objects by class name through reflection. classLoading(String) and getInstance
 * fetch a singleton through a public static no-argument getInstance method, while
 * classLoading(String, Class) builds a fresh object with the public no-argument constructor.
 * invoke calls a public method that takes one Map. Every lookup logs its failure and returns null
 * or false instead of throwing, apart from the cast failures noted below. invoke reports its
 * failures to the module listener held by BCoreModuleManager, through a JSON object shared by all
 * calls.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ClassUtils {
    
    /**
     * Returns the singleton as a BCoreModule, or null; an empty name, an unknown class or a
     * missing public getInstance() each stop early with null.
     */
    public static BCoreModule classLoading(String className) {
        BCoreLog.d("classLoading start");
        BCoreLog.v(className);
        BCoreModule module = null;
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w("className is empty, failed");
            return module;
        }
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return module;
        }
        Method method = null;
        try {
            // getMethod finds public methods only, inherited ones included, so a private or
            // protected getInstance counts as missing.
            method = clz.getMethod("getInstance");
            BCoreLog.d("classLoading success");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return module;
        }
        try {
            // The class object is passed as the receiver, which a static method ignores. An
            // exception inside getInstance arrives wrapped as InvocationTargetException and yields
            // null. A result that isn't a BCoreModule raises ClassCastException, which none of
            // these catches handle, so it reaches the caller.
            module = (BCoreModule) method.invoke(clz);
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }
        BCoreLog.d("classLoading end");
        return module;
    }

    /**
     * Does the same lookup as classLoading(String) but typed by the caller; parent is only logged
     * and is never checked against the result.
     */
    public static <T> T getInstance(String className, Class<T> parent) {
        BCoreLog.d("getInstance start: " + className + ", " + parent);
        T result = null;
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return result;
        }
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return result;
        }
        Method method = null;
        try {
            method = clz.getMethod("getInstance");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return result;
        }
        try {
            // The cast to T is unchecked and erased, so an object of the wrong type isn't caught
            // here and only fails where the caller uses it as T.
            result = (T) method.invoke(clz);
            BCoreLog.d("getInstance success");
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }
        return result;
    }
    
    /**
     * Makes a new object on each call, unlike the two lookups above, which return whatever the
     * class's own getInstance gives.
     */
    public static <T> T classLoading(String className, Class<T> parent) {
        BCoreLog.d("classLoading: " + className + ", " + parent);
        T result = null;
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return result;
        }
        Class<T> clz = null;
        try {
            clz = (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, this module is failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return result;
        }
        Constructor<T> constructor = null;
        try {
            // Only a public constructor without parameters qualifies; a class whose constructors
            // all take arguments gives null.
            constructor = clz.getConstructor();
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
            BCoreLog.v(Log.getStackTraceString(e));
            return result;
        }
        try {
            // An abstract class gives InstantiationException and an exception inside the
            // constructor gives InvocationTargetException; both are logged and leave the result
            // null.
            result = constructor.newInstance();
            BCoreLog.d("classLoading success");
        } catch (InstantiationException e) {
            BCoreLog.w(className + " InstantiationException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        }
        return result;
    }
    
    /**
     * Holds the code and msg of the latest failure; each failure overwrites both keys, and every
     * later call reads the same object.
     */
    private static JSONObject mInvokeJson = new JSONObject();
    
    /**
     * On success this returns whatever the target returns, which is null for a void method, so
     * null alone doesn't tell success from failure; failures are also sent to the listener.
     */
    public static Object invoke(Object clz ,String moduleName, String funcName, Map<String, Object> params) {
        BCoreLog.d("invoke: " + funcName);
        if (null == clz) {
            BCoreLog.w("clz is null, failed");
            return null;
        }
        try {
            // The lookup uses the runtime class of clz and an exact Map parameter type, so a
            // method declared with HashMap, or with no parameter, is not found.
            Method method = clz.getClass().getMethod(funcName, Map.class);
            if (null != method) {
                BCoreLog.d("invoke success");
                return method.invoke(clz, params);
            } else {
                mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                mInvokeJson.put("msg", "method is null");
                BCoreLog.w("method is null");
            }
        } catch (NoSuchMethodException e) {
            BCoreLog.w(funcName + " NoSuchMethodException, Failed to invoke, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
            mInvokeJson.put("msg", "no such funcName, please check funcName is error");
        } catch (IllegalAccessException e) {
            BCoreLog.w(funcName + " IllegalAccessException, Failed to invoke, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
            mInvokeJson.put("msg", "IllegalAccessException, Failed to invoke");
        } catch (IllegalArgumentException e) {
            BCoreLog.w(funcName + " IllegalArgumentException, Failed to invoke, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
            mInvokeJson.put("msg", "IllegalArgumentException, Failed to invoke");
        } catch (InvocationTargetException e) {
            BCoreLog.w(funcName + " InvocationTargetException, Failed to invoke, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
            // The message carries the full stack trace, with the target's own exception as its
            // cause.
            mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(e));
        }
        // Every failure path reaches this point; the listener gets moduleName, funcName and the
        // JSON text, and when no listener is set the failure is only logged.
        OnModuleListener listener = BCoreModuleManager.getInstance().getModuleListener();
        if (null != listener) {
            listener.onModule(moduleName, funcName, mInvokeJson.toJSONString());
        }
        return null;
    }
    
    /**
     * Returns true only when jarName names a loadable class that is parent itself or a subtype of
     * it; an unknown class gives false.
     */
    public static boolean checkClass(String jarName, Class parent) {
        Class<?> clz = null;
        try {
            clz = Class.forName(jarName);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(jarName + " ClassNotFoundException, Failed to checkClass, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
            return false;
        }
        return parent.isAssignableFrom(clz);
    }
    
}

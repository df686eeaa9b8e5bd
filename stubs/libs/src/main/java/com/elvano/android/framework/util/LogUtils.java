/* stubs/: replacement for the framework's logger. */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "framework";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

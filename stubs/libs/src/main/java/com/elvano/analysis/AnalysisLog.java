/* stubs/: replacement for the analysis SDK's logger. */
package com.elvano.analysis;

import android.util.Log;

public class AnalysisLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}

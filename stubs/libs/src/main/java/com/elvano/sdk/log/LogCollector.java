/* stubs/: replacement for the log collector, whose servers cannot be had. save writes the record
 * to the log (tag LogCollector) as one JSON line and POSTs it to the upload URL in force: the system
 * property logcollector.url read by init (none: log only), or the one given to changeUrl. */
package com.elvano.sdk.log;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogCollector {

    public static final String TAG = "LogCollector";
    public static final String URL_PROPERTY = "logcollector.url";

    private static volatile String sUrl;

    public static void init(Context context, boolean release) {
        sUrl = System.getProperty(URL_PROPERTY);
        Log.i(TAG, "init release=" + release + " url=" + sUrl);
    }

    public static void changeUrl(String url) {
        sUrl = url;
    }

    public static void save(LogInfo info) {
        final String json = info.toJson();
        Log.i(TAG, json);
        final String url = sUrl;
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> upload(url, json), "log-upload").start();
    }

    private static void upload(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            Log.i(TAG, "upload " + url + " -> " + conn.getResponseCode());
        } catch (Exception e) {
            Log.w(TAG, "upload " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

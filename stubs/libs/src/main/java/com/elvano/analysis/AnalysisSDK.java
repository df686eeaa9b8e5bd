/* stubs/: replacement for the analysis SDK, whose servers cannot be had. Each report is written to
 * the log (tag AnalysisSDK) as one JSON line of what it was given; device info is read from the
 * device, DNS is resolved with InetAddress and timers are measured. Callbacks come on the main
 * thread. */
package com.elvano.analysis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.callback.OnHttpDnsCallback;
import com.elvano.analysis.callback.OnNetConfigCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.Locale;
import java.util.Map;

public class AnalysisSDK {

    public static final String TAG = "AnalysisSDK";

    private static class InstanceImpl {
        private static final AnalysisSDK mInstance = new AnalysisSDK();
    }

    public static AnalysisSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    private Context mContext;
    private boolean mForeign;
    private final JSONObject mNetConfig = new JSONObject();
    private String mTimerInfo;
    private long mTimerStart;
    private long mTimerElapsed;
    private boolean mTimerRunning;

    private AnalysisSDK() {
    }

    public void init(Context context, boolean isForeign) {
        mContext = context.getApplicationContext();
        mForeign = isForeign;
        log(line("init").put("foreign", isForeign).put("package", context.getPackageName()));
    }

    public void reportEvent(String eventId, String eventLabel, String desc, String stack, String extra) {
        log(line("event").put("event_id", eventId).put("event_label", eventLabel)
                .put("desc", desc).put("stack", stack).put("extra", extra));
    }

    public void reportEvent(String eventId, String eventLabel, String extra) {
        log(line("event").put("event_id", eventId).put("event_label", eventLabel).put("extra", extra));
    }

    public void reportCustomData(Context context, String eventId, String eventLabel, String desc,
            String stack, Map<String, String> extra) {
        log(line("custom").put("event_id", eventId).put("event_label", eventLabel).put("desc", desc)
                .put("stack", stack).put("extra", new JSONObject(extra)));
    }

    /** Device info as JSON, "" without a context. */
    public String getDeviceInfo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("os", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("package_name", context.getPackageName());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("screen", dm.widthPixels + "*" + dm.heightPixels);
            json.put("language", Locale.getDefault().getLanguage());
            json.put("network", networkType(context));
            json.put("foreign", mForeign);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Device info with the install time of the app. */
    public String getDeviceInfo2(Context context) throws JSONException {
        JSONObject json = new JSONObject(getDeviceInfo(context));
        try {
            json.put("first_install_time", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            json.put("first_install_time", 0);
        }
        return json.toString();
    }

    /** Device info with what the last getNetWorkConfig found. */
    public String getDeviceInfoForNetwork(Context context) throws JSONException {
        JSONObject json = new JSONObject(getDeviceInfo(context));
        synchronized (mNetConfig) {
            for (java.util.Iterator<String> it = mNetConfig.keys(); it.hasNext(); ) {
                String key = it.next();
                json.put(key, mNetConfig.get(key));
            }
        }
        return json.toString();
    }

    /** Resolves host, keeps it with timeInterval as the network config, then calls back. */
    public void getNetWorkConfig(Context context, final String host, final String timeInterval,
            final OnNetConfigCallback callback) {
        new Thread(() -> {
            String ips = resolve(host);
            synchronized (mNetConfig) {
                try {
                    mNetConfig.put("net_host", host == null ? "" : host);
                    mNetConfig.put("net_ips", ips);
                    mNetConfig.put("time_interval", timeInterval == null ? "" : timeInterval);
                } catch (JSONException ignored) {
                }
            }
            new Handler(Looper.getMainLooper()).post(callback::onResult);
        }, "analysis-net").start();
    }

    public void getHttpDNS(final String host, final OnHttpDnsCallback callback) {
        new Thread(() -> {
            final String result = resolve(host);
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }, "analysis-dns").start();
    }

    /** {"host":…,"ips":[…]} or "" when the host does not resolve. */
    private static String resolve(String host) {
        if (host == null || host.isEmpty()) {
            return "";
        }
        try {
            JSONArray ips = new JSONArray();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.put(address.getHostAddress());
            }
            return new JSONObject().put("host", host).put("ips", ips).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized void startTimerReport(String timeInfo) {
        mTimerInfo = timeInfo;
        mTimerElapsed = 0;
        mTimerStart = SystemClock.elapsedRealtime();
        mTimerRunning = true;
        log(line("timer_start").put("info", timeInfo));
    }

    public synchronized void pauseTimerReport() {
        if (mTimerRunning) {
            mTimerElapsed += SystemClock.elapsedRealtime() - mTimerStart;
            mTimerRunning = false;
        }
        log(line("timer_pause").put("info", mTimerInfo).put("duration", mTimerElapsed));
    }

    public synchronized void resumeTimerReport() {
        if (!mTimerRunning && mTimerInfo != null) {
            mTimerStart = SystemClock.elapsedRealtime();
            mTimerRunning = true;
        }
        log(line("timer_resume").put("info", mTimerInfo));
    }

    public synchronized void stopTimerReport() {
        if (mTimerRunning) {
            mTimerElapsed += SystemClock.elapsedRealtime() - mTimerStart;
            mTimerRunning = false;
        }
        log(line("timer_stop").put("info", mTimerInfo).put("duration", mTimerElapsed));
        mTimerInfo = null;
    }

    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }

    private static Line line(String type) {
        return new Line(type);
    }

    private static void log(Line line) {
        Log.i(TAG, line.json.toString());
    }

    /** One log line under construction. */
    private static final class Line {
        final JSONObject json = new JSONObject();

        Line(String type) {
            put("type", type);
        }

        Line put(String key, Object value) {
            try {
                json.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}

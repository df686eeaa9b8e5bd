/* stubs/: replacement for the framework's handle on a running request: cancel stops its callback. */
package com.elvano.android.framework.http;

import com.elvano.android.framework.http.callback.RequestCallBack;

import java.net.HttpURLConnection;

public class HttpHandler<T> {

    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        callBack.onCancelled();
    }
}

/* stubs/: replacement for the framework's HTTP client, over HttpURLConnection. send runs on a
 * background thread and answers on the main thread; sendSync answers on the calling thread. A
 * failed attempt moves on to the next retry URL while retries are left. With the system property
 * framework.http.base (e.g. http://localhost:18080) set, every request goes to that scheme, host
 * and port instead, its path and query kept. */
package com.elvano.android.framework;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    public static final String BASE_PROPERTY = "framework.http.base";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "framework-http");
        thread.setDaemon(true);
        return thread;
    });

    private final int timeout;
    private int retryTimes;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public HttpUtils configRetryTimes(int retryTimes) {
        this.retryTimes = Math.max(0, retryTimes);
        return this;
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>(callBack);
        final Class<?> type = resultType(callBack);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result = null;
            HttpException error = null;
            try {
                result = convert(request(method, url, params, callBack, handler), type);
            } catch (HttpException e) {
                error = e;
            }
            final Object value = result;
            final HttpException failure = error;
            main.post(() -> {
                if (handler.isCancelled()) {
                    return;
                }
                if (failure == null) {
                    deliver(callBack, value);
                } else {
                    callBack.onFailure(failure, failure.getMessage() == null ? "" : failure.getMessage());
                }
            });
        });
        return handler;
    }

    public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params, Class<T> type)
            throws HttpException {
        return type.cast(convert(request(method, url, params, null, null), type));
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(RequestCallBack<T> callBack, Object value) {
        callBack.onSuccess((T) value);
    }

    private static Class<?> resultType(RequestCallBack<?> callBack) {
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return String.class;
    }

    private static Object convert(String body, Class<?> type) throws HttpException {
        if (type == String.class || type == Object.class) {
            return body;
        }
        try {
            return JsonUtils.parseObject(body, type);
        } catch (RuntimeException e) {
            throw new HttpException(e);
        }
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<?> callBack, HttpHandler<?> handler) throws HttpException {
        List<String> urls = new ArrayList<String>();
        urls.add(url);
        if (params != null) {
            urls.addAll(params.getRetryUrls());
        }
        HttpException last = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            String target = urls.get(Math.min(attempt, urls.size() - 1));
            if (callBack != null) {
                callBack.setRequestUrl(target);
            }
            try {
                return requestOnce(method, target, params, handler);
            } catch (HttpException e) {
                last = e;
            }
            if (handler != null && handler.isCancelled()) {
                break;
            }
        }
        throw last;
    }

    private String requestOnce(HttpRequest.HttpMethod method, String url, RequestParams params,
            HttpHandler<?> handler) throws HttpException {
        HttpURLConnection conn = null;
        try {
            String query = params == null ? "" : params.getQueryString();
            if (method == HttpRequest.HttpMethod.GET && !query.isEmpty() && url != null) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) redirect(url).openConnection();
            if (handler != null) {
                handler.setConnection(conn);
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (params != null) {
                for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] body = (params == null ? "" : params.getBody()).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                String message = conn.getResponseMessage();
                throw new HttpException(code, message == null ? "HTTP " + code : message);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The URL with the scheme, host and port of framework.http.base when that is set. */
    static URL redirect(String url) throws IOException {
        URL target = new URL(url);
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return target;
        }
        URL baseUrl = new URL(base);
        return new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), target.getFile());
    }
}

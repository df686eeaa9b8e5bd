/* stubs/: replacement for the framework's request parameters: retry URLs, headers, query fields
 * (GET) and body fields (POST). */
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<String> retryUrls = new ArrayList<String>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public void addRetryUrl(String url) {
        retryUrls.add(url);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public List<String> getRetryUrls() {
        return retryUrls;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getQueryString() {
        return encode(queryParams);
    }

    public String getBody() {
        return encode(bodyParams);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        String query = getQueryString();
        String body = getBody();
        return (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " body: " + body);
    }
}

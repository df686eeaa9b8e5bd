/*
 * Sends GET or POST requests through an HttpUtils client, signs parameters when asked, and returns
 * results to callers as JSON strings. Every send and sendSync overload ends in the String[]
 * variant. That variant treats the first URL as the target and registers the others as retry URLs
 * through generateParams, with the retry count set to urls.length - 1. generateParams copies
 * headers and parameters into RequestParams and swaps a sign_key entry for an MD5 signature from
 * signParams. Failures and empty responses become JSON objects with status and msg instead of
 * exceptions, and mHandler keeps the latest async request so cancelHttp can stop it.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.internal.LogC;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BCoreHttp {

  private HttpUtils mHttpUtils;
  private HttpHandler<JSONObject> mHandler;

  public static final String SIGN_KEY = "sign_key";
  public static final String SIGN = "sign";

  /**
   * Shared by all instances and read only by the constructor, so a change affects clients built
   * afterwards. Values below 5000 are raised to 5000 and written back, so setting 3000 leaves 5000
   * stored.
   */
  public static int mTimeout = 5000;

  public BCoreHttp() {
    if (mTimeout < 5000) {
      mTimeout = 5000;
    }
    // The timeout is fixed when the client is built; later changes to mTimeout do not reach this
    // instance.
    mHttpUtils = new HttpUtils(mTimeout);
  }

  /**
   * Wraps the framework's HttpMethod; toString and toHttpMethod both delegate to the wrapped
   * value.
   */
  public enum BCoreHttpMethod {
    GET(HttpRequest.HttpMethod.GET), POST(HttpRequest.HttpMethod.POST);

    private BCoreHttpMethod(HttpRequest.HttpMethod method) {
      this.mMethod = method;
    }

    private HttpRequest.HttpMethod mMethod;

    @Override
    public String toString() {
      return mMethod.toString();
    }

    public HttpRequest.HttpMethod toHttpMethod() {
      return mMethod;
    }
  }

  public void send(final BCoreHttpMethod method, final String url, final Map<String, String> params,
      final BCoreHttpListener callBack) {
    send(method, url, null, params, callBack);
  }

  public void send(final BCoreHttpMethod method, final String[] urls,
      final Map<String, String> params, final BCoreHttpListener callBack) {
    send(method, urls, null, params, callBack);
  }

  public void send(final BCoreHttpMethod method, final String url,
      final Map<String, String> header, final Map<String, String> params,
      final BCoreHttpListener callBack) {
    send(method, new String[] { url }, header, params, callBack);
  }

  /**
   * The primary URL is urls[0] and the rest are alternates, so {"a", "b", "c"} targets "a",
   * registers "b" and "c" as retry URLs and configures two retries.
   */
  public void send(final BCoreHttpMethod method, final String[] urls,
      final Map<String, String> header, final Map<String, String> params,
      final BCoreHttpListener callBack) {
    BCoreLog.d(LogC.REQ_START);
    RequestParams requestParams = generateParams(method, urls, header, params);
    final String url = urls != null && urls.length > 0 && urls[0] != null ? urls[0] : null;
    BCoreLog.v(url + requestParams);
    mHttpUtils.configRetryTimes(urls.length - 1);
    // Each call overwrites mHandler, so cancelHttp can reach only the most recent async request.
    // GET maps to GET and every other value to POST.
    mHandler = mHttpUtils.send(
        method == BCoreHttpMethod.GET ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST,
        url, requestParams, new RequestCallBack<JSONObject>() {
          @Override
          public void onCancelled() {
            super.onCancelled();
          }

          @Override
          public void onSuccess(JSONObject response) {
            BCoreLog.d(LogC.REQ_SUCCESS);
            BCoreLog.v(getRequestUrl());
            // getRequestUrl() is stored as the last URL in BCoreUrls on both success and failure.
            BCoreUrls.getInstance().setLastUrl(getRequestUrl());
            // A null body becomes a synthetic BCORE_HTTP_DATA_EMPTY object so the listener still
            // receives parseable JSON.
            if (response == null) {
              BCoreLog.d(LogC.RESP_ERROR);
              response = new JSONObject();
              response.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
              response.put("msg", "send success, but response is empty");
            }

            if (callBack != null) {
              BCoreLog.d(LogC.REQ_BACK);
              BCoreLog.v(callBack + "");
              BCoreLog.v(response.toJSONString());

              callBack.onResult(response.toJSONString());
            }
            BCoreLog.d(LogC.REQ_END);
          }

          @Override
          public void onFailure(HttpException error, String msg) {
            BCoreLog.w(error.getExceptionCode() + "");
            BCoreLog.w(LogC.REQ_ERROR);
            BCoreLog.w(getRequestUrl());
            BCoreLog.w(msg);
            BCoreLog.v(Log.getStackTraceString(error));
            BCoreUrls.getInstance().setLastUrl(getRequestUrl());
            JSONObject obj = new JSONObject();
            // An HTTP 429 code or a message mentioning "Too Many Requests" yields status 429, so
            // callers can tell rate limiting apart from the generic BCORE_HTTP_FAILURE.
            if (error.getExceptionCode() == 429 || msg.contains("Too Many Requests")) {
              obj.put("status", 429);
            } else {
              obj.put("status", BCoreCode.BCORE_HTTP_FAILURE);
            }
            // The message carries the primary URL and the parameters for diagnosis, even when the
            // attempt that failed went to a retry URL.
            obj.put("msg", msg + ", " + url + requestParams);

            if (callBack != null) {
              BCoreLog.d(LogC.REQ_BACK);
              BCoreLog.v(obj.toString());
              callBack.onResult(obj.toJSONString());
            }
            BCoreLog.d(LogC.REQ_END);
          }
        });
  }

  public String sendSync(final BCoreHttpMethod method, final String url,
      final Map<String, String> params) {

    return sendSync(method, url, null, params);
  }

  public String sendSync(final BCoreHttpMethod method, final String[] urls,
      final Map<String, String> params) {
    return sendSync(method, urls, null, params);
  }

  public String sendSync(final BCoreHttpMethod method, final String url,
      final Map<String, String> header, final Map<String, String> params) {
    return sendSync(method, new String[] { url }, header, params);
  }

  /**
   * Blocks until done and never returns null. A thrown HttpException is only logged and leaves
   * json null, so an exception and an empty body both come back as BCORE_HTTP_DATA_EMPTY.
   */
  public String sendSync(final BCoreHttpMethod method, final String[] urls,
      final Map<String, String> header, final Map<String, String> params) {
    BCoreLog.d(LogC.REQ_START);
    RequestParams requestParams = generateParams(method, urls, header, params);
    final String url = urls != null && urls.length > 0 && urls[0] != null ? urls[0] : null;
    BCoreLog.v(url + requestParams);
    JSONObject json = null;
    mHttpUtils.configRetryTimes(urls.length - 1);
    try {
      json = mHttpUtils.sendSync(method.toHttpMethod(), url, requestParams, JSONObject.class);
    } catch (HttpException e) {
      BCoreLog.d(LogC.REQ_ERROR);
      BCoreLog.v(Log.getStackTraceString(e));
    }
    if (json == null) {
      BCoreLog.d(LogC.RESP_ERROR);
      json = new JSONObject();
      json.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
      json.put("msg", "sendSync response is empty");
    }

    BCoreLog.d(LogC.REQ_BACK);
    BCoreLog.v(json.toString());
    BCoreLog.d(LogC.REQ_END);
    return json.toJSONString();
  }

  /**
   * Synchronous calls are not tracked, so this only affects the handler saved by the async send.
   */
  public void cancelHttp() {
    BCoreLog.d(LogC.REQ_CANCEL);
    if (mHandler != null) {
      mHandler.cancel();
      mHandler = null;
    }
  }

  /**
   * Builds the request in this order: retry URLs, then headers, then parameters. Null or empty
   * params return early, so no signing happens. GET parameters go to the query string and POST
   * parameters to the body.
   */
  private RequestParams generateParams(BCoreHttpMethod method, String[] urls,
      Map<String, String> header, Map<String, String> params) {
    RequestParams request = new RequestParams();
    if (urls != null && urls.length > 1) {
      int count = urls.length;
      for (int i = 1; i < count; i++) {
        request.addRetryUrl(urls[i]);
      }
    }

    if (header != null && !header.isEmpty()) {
      for (Map.Entry<String, String> entry : header.entrySet()) {
        request.addHeader(entry.getKey(), entry.getValue());
      }
    }

    if (params == null || params.isEmpty()) {
      return request;
    }
    // the sign_key entry is replaced by the computed sign
    if (method.equals(BCoreHttpMethod.GET)) {
      // Map keys are unique, so signParams runs at most once, and the raw sign_key value is never
      // sent.
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (SIGN_KEY.equals(entry.getKey())) {
          request.addQueryStringParameter(SIGN, signParams(params));
        } else {
          request.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
      }
    } else if (method.equals(BCoreHttpMethod.POST)) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (SIGN_KEY.equals(entry.getKey())) {
          request.addBodyParameter(SIGN, signParams(params));
        } else {
          request.addBodyParameter(entry.getKey(), entry.getValue());
        }
      }
    }

    return request;
  }

  // MD5 of the key-sorted "k=v&k=v" string (without sign_key) followed by the sign_key value
  private String signParams(Map<String, String> paramMap) {
    // Works on a copy of the entries, so sorting leaves the caller's map order untouched.
    List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
        paramMap.entrySet());
    Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
      @Override
      public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        // Keys are ordered with String.compareTo, which is case-sensitive, so "B" sorts before
        // "a".
        return o1.getKey().compareTo(o2.getKey());
      }
    });
    String paramStr = "";
    for (int i = 0; i < infoIds.size(); i++) {
      if (SIGN_KEY.equals(infoIds.get(i).getKey())) {
        continue;
      }
      if (TextUtils.isEmpty(paramStr)) {
        // Values are joined as-is without URL encoding; a null value is written as the text "null"
        // by String.format.
        paramStr += String.format("%s=%s", infoIds.get(i).getKey(), infoIds.get(i).getValue());
      } else {
        paramStr += String.format("&%s=%s", infoIds.get(i).getKey(), infoIds.get(i).getValue());
      }
    }
    // For {b=2, a=1, sign_key=K} the string is "a=1&b=2" and the sign is MD5("a=1&b=2K"). If
    // sign_key is the only entry, the empty string is returned unhashed as the sign.
    if (!TextUtils.isEmpty(paramStr)) {
      paramStr = EncryptUtils.MD5(paramStr + paramMap.get(SIGN_KEY));
    }
    return paramStr;
  }

  /**
   * Receives the JSON string from both the success and the failure paths of send.
   */
  public interface BCoreHttpListener {
    void onResult(String json);
  }
}

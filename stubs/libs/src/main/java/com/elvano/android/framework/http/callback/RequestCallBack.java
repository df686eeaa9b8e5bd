/* stubs/: replacement for the framework's request callback; called on the main thread. The type
 * argument picks the result form: String (the body) or the framework's JSONObject. */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

public abstract class RequestCallBack<T> {

    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public abstract void onSuccess(T result);

    public void onFailure(HttpException error, String msg) {
    }

    public void onCancelled() {
    }
}

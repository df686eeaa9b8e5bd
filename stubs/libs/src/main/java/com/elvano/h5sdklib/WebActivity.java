/* stubs/: replacement for the H5 library, which cannot be had. WebActivity shows the page in a
 * WebView whose JavaScript bridge "H5SDK" has pay, common and close; H5SDK opens it with the user
 * info as query parameters and calls into the page. */
package com.elvano.h5sdklib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;

import org.json.JSONObject;

import java.util.Map;

public class WebActivity extends Activity {

    public static final String EXTRA_URL = "h5sdk_url";
    private static final String TAG = "H5SDK";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new Bridge(), "H5SDK");
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        H5SDK.getInstance().mPage = this;
    }

    @Override
    protected void onDestroy() {
        if (H5SDK.getInstance().mPage == this) {
            H5SDK.getInstance().mPage = null;
        }
        super.onDestroy();
    }

    /** What the page's JavaScript reaches as window.H5SDK. */
    public class Bridge {
        @JavascriptInterface
        public void pay(String productId) {
            H5SDKPayCallBack callBack = H5SDK.getInstance().mPay;
            if (callBack != null) {
                callBack.paymentBlock(productId);
            }
        }

        @JavascriptInterface
        public void common(String json) {
            H5SDKProtocolCallBack callBack = H5SDK.getInstance().mProtocol;
            if (callBack != null) {
                callBack.commonProtocol(json);
            }
        }

        @JavascriptInterface
        public void close() {
            finish();
            CloseListener listener = H5SDK.getInstance().mClose;
            if (listener != null) {
                listener.close();
            }
        }
    }

    /** The game's side of the H5 library. */
    public static class H5SDK {

        private static final H5SDK mInstance = new H5SDK();

        public static H5SDK getInstance() {
            return mInstance;
        }

        private H5SDKPayCallBack mPay;
        private H5SDKProtocolCallBack mProtocol;
        private CloseListener mClose;
        private WebActivity mPage;

        public void open(Map<String, String> userInfo, String url, Activity activity) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra(EXTRA_URL, builder.build().toString());
            activity.startActivity(intent);
        }

        public void payProtocol(H5SDKPayCallBack callBack) {
            mPay = callBack;
        }

        public void commonProtocol(H5SDKProtocolCallBack callBack) {
            mProtocol = callBack;
        }

        public void viewCloseListener(CloseListener listener) {
            mClose = listener;
        }

        public void getOrderIdSuccess(String orderId) {
            callPage("getOrderIdSuccess(" + JSONObject.quote(orderId) + ")");
        }

        public void commonProtocolCallback(String json) {
            callPage("commonProtocolCallback(" + JSONObject.quote(json) + ")");
        }

        private void callPage(String script) {
            if (mPage == null) {
                Log.w(TAG, "no page open for " + script);
                return;
            }
            mPage.mWebView.evaluateJavascript(script, null);
        }

        public void onResume() {
            if (mPage != null) {
                mPage.mWebView.onResume();
            }
        }

        public void onPause() {
            if (mPage != null) {
                mPage.mWebView.onPause();
            }
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        }
    }
}

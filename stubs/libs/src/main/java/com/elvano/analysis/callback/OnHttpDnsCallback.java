/* stubs/: replacement for the analysis SDK's DNS callback: the addresses as JSON, or "" on failure. */
package com.elvano.analysis.callback;

public interface OnHttpDnsCallback {
    void onResult(String result);
}

/* stubs/: replacement for the analysis SDK's network-config callback. */
package com.elvano.analysis.callback;

public interface OnNetConfigCallback {
    void onResult();
}

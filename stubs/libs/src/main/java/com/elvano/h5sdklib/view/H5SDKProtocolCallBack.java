/* stubs/: replacement for the H5 library's callback: the page sends the game a common-protocol JSON. */
package com.elvano.h5sdklib.view;

public interface H5SDKProtocolCallBack {
    void commonProtocol(String json);
}

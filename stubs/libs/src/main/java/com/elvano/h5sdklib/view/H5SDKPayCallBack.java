/* stubs/: replacement for the H5 library's callback: the page asks the game to pay for a product. */
package com.elvano.h5sdklib.view;

public interface H5SDKPayCallBack {
    void paymentBlock(String productId);
}

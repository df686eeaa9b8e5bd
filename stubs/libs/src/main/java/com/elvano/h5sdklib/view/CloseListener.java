/* stubs/: replacement for the H5 library's callback: the page was closed. */
package com.elvano.h5sdklib.view;

public interface CloseListener {
    void close();
}

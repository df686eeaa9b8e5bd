/* stubs/: replacement for the framework's JSON error; thrown when text or a value is not of the asked form. */
package com.elvano.android.framework.json;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}

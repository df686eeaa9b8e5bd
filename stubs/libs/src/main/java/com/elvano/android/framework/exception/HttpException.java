/* stubs/: replacement for the framework's HTTP error: the HTTP status code (0 when the request did
 * not get an answer) and its message. */
package com.elvano.android.framework.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.toString(), cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}

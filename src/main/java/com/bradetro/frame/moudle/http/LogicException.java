/*
 * Unchecked, so read() throws it without declaring it and Rx passes it on to onError.
 */
package com.bradetro.frame.moudle.http;

/**
 * A reply whose code is not 0: the server's code and message.
 */
public class LogicException extends RuntimeException {

    private final int code;

    public LogicException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Stand-in for Alibaba wireless security (outside code that can't be had here): a security failure with its error code.
package com.alibaba.wireless.security.open;

public class SecException extends RuntimeException {

    private final int errorCode;

    public SecException(int errorCode) {
        super("security error " + errorCode);
        this.errorCode = errorCode;
    }

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

// Stand-in for Alibaba wireless security (outside code that can't be had here): a security failure with its error code.
package com.alibaba.wireless.security.open;

public class SecException extends RuntimeException {

    public SecException(int errorCode) {
        super("security error " + errorCode);
    }

    public SecException(String message, int errorCode) {
        super(message);
    }

}

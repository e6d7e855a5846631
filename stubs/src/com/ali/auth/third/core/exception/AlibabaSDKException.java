// Stand-in for Alibaba member auth (outside code that can't be had here): an SDK failure carrying its message record.
package com.ali.auth.third.core.exception;

import message.SdkMessage;

public class AlibabaSDKException extends RuntimeException {

    private final SdkMessage sdkMessage;

    public AlibabaSDKException(SdkMessage sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    public AlibabaSDKException(SdkMessage sdkMessage, Throwable cause) {
        super(cause);
        this.sdkMessage = sdkMessage;
    }

    public SdkMessage getSDKMessage() {
        return sdkMessage;
    }
}

// Stand-in for Alibaba member auth (outside code that can't be had here): an SDK failure carrying its message record.
package com.ali.auth.third.core.exception;

import message.SdkMessage;

public class AlibabaSDKException extends RuntimeException {

    private SdkMessage sdkMessage;

    public SdkMessage getSDKMessage() {
        return sdkMessage;
    }
}

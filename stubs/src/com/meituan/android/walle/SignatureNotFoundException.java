// Stand-in for Walle (channel tool, outside code that can't be had here): the APK has no signing block.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }

}

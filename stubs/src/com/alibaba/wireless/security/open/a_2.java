// Stand-in for Alibaba wireless security (outside code that can't be had here): under the name the app uses, the security guard. It can't be had here, so starting it fails with SecException and the app logs that.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class a_2 {

    public static final int NOT_AVAILABLE = 110;

    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    public static a_2 c(Context context) {
        return INSTANCE;
    }

    /** Starts the guard for the app: not available here. */
    public void n(Context context) throws SecException {
        throw new SecException("security guard not available", NOT_AVAILABLE);
    }

    /** Sets the server environment. */
    public void a(int environment) {
    }

}

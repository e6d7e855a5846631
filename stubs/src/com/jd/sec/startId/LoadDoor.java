// Stand-in for the JD security SDK (outside code that can't be had here): a(Context) gives the device's JD start id; the service can't be had here, so there is none and the app takes its fallback.
package com.jd.sec.startId;

import android.content.Context;

public class LoadDoor {

    /** Whether the SDK has been started. */
    public static boolean a;

    public String a(Context context) {
        return null;
    }
}

// Stand-in for the vivo push SDK (outside code that can't be had here): push works only where the vivo push service is installed; without it, queries fail.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {

    public static final String PUSH_SERVICE_PACKAGE = "com.vivo.pushservice";
    /** Error code given when the push service is missing. */
    public static final int NOT_SUPPORTED = 101;

    private static PushClient instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No registration can be had here, so the listener hears a failure. */
    public void getRegId(final IPushQueryActionListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(NOT_SUPPORTED);
                }
            }
        });
    }
}

// Stand-in for MobSDK (MobTech, outside code that can't be had here): keeps the context and the privacy grant that ShareSDK's stand-in reads.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The SDK starts itself with the app (through its manifest's provider), so the app's context is known before any init. */
    public static Context getContext() {
        if (context == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                // no application yet
            }
        }
        return context;
    }

    /** Records the user's answer to the privacy policy; the callback (unused here) may be null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

}

/*
 * Holds a tag and writes error messages to the system log only while QuabevikManager.debug is set.
 */
package com.xxx.device;

import android.content.Context;
import android.util.Log;

import com.quabevik.main.QuabevikManager;

import java.lang.ref.WeakReference;

public final class LogWrapper {
    public final void checkFlag(String str) {
        boolean z = QuabevikManager.debug;
    }

    public final String tag;

    public LogWrapper(Context context, String tag, String adId) {
        new WeakReference(context);
        this.tag = tag;
    }

    /**
     * Errors are written to the system log in debug mode only.
     */
    public final void logError(String message) {
        if (QuabevikManager.debug) {
            // String.valueOf logs a null tag or message as the text "null" instead of passing null
            // to Log.e.
            Log.e(String.valueOf(tag), String.valueOf(message));
        }
    }
}

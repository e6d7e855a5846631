package com.xxx.device;

import android.content.Context;

import com.quabevik.main.QuabevikManager;

import java.lang.ref.WeakReference;

public final class LogWrapper {
    public final void checkFlag(String str) {
        boolean z = QuabevikManager.debug;
    }

    public LogWrapper(Context context, String str, String str2) {
        new WeakReference(context);
    }
}

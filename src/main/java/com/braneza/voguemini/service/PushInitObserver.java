/*
 * Observer for a start-up stream. Each emitted value is logged as a string. On error, the message
 * is logged and AppBootstrap.initSdks is run again with the application, and any exception it
 * throws is ignored.
 */
package com.braneza.voguemini.service;

import android.util.Log;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;

import observer.BaseObserver;

public final class PushInitObserver extends BaseObserver {
    @Override
    public final void onError(Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append("count & push init error====>");
        sb.append(e.getMessage());
        Log.e("push===>", sb.toString());
        try {
            AppBootstrap.initSdks(ApplicationHolder.getApplication());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onNext(Object obj) {
        // The value is cast to String, so a non-string emission throws ClassCastException.
        com.alibaba.fastjson.parser.AppSupport.logValue("count & push init ====>", (String) obj, "push===>");
    }

    public PushInitObserver(int code) {
        super(code);
    }
}

package com.xxx.banner;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class SslProceedListener implements DialogInterface.OnClickListener {
    public SslErrorHandler sslHandler;

    @Override
    public final void onClick(DialogInterface d, int v) {
        sslHandler.proceed();
        SensorsDataAutoTrackHelper.trackDialog(d, v);
    }
}

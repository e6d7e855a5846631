package com.braneza.voguemini.utils.helper;

import android.util.Log;

import app.crypto.DeviceInfo2;
import app.util.CommonUtils;

import app.core.RequestExecutor;
import request.HttpRequest;
import network.HttpResponse;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Callable with three behaviours chosen by kind. Each kind expects specific types in first and
 * second.
 */
public final class CallableTask implements Callable {

    public final int kind;
    public final Object second;
    public final Object first;

    public CallableTask(Object o, Object o1, int index) {
        this.kind = index;
        this.first = o;
        this.second = o1;
    }

    @Override
    public final Object call() {
        Object o = this.first;
        Object o1 = this.second;
        switch (this.kind) {
            case 0:
                UpFinishBean bean = (UpFinishBean) o1;
                Log.e("AliSaveHelper", "upDataByCut 1: " + bean);
                return bean;
            case 1:
                HttpRequest req = (HttpRequest) o1;
                RequestExecutor executor = (RequestExecutor) o;
                String tag = executor.tag;
                // Stays -1 when the request could not be sent
                int code = -1;
                HttpResponse response = null;
                try {
                    CommonUtils.logDebugFormatted(tag, "Sending request: %s", req);
                    response = DeviceInfo2.execute(req);
                    code = response.code;
                } catch (Exception ex) {
                    CommonUtils.logErrorFormatted(tag, "Request sending failed: %s", Log.getStackTraceString(ex));
                } finally {
                    // Runs on every path, including when response is still null.
                    executor.closeResponse(response);
                }
                return code;
            default:
                // second must be a Long, and first must be a RequestExecutor.
                long t = ((Long) o1).longValue();
                return ((RequestExecutor) o).handler.handle(t);
        }
    }
}

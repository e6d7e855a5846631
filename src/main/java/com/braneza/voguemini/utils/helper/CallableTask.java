/*
 * Runs one of three small jobs chosen by kind, so a single Callable type can be handed to
 * executors or reactive sources for unrelated work. Kind 0 logs an upload result and returns it
 * unchanged. Kind 1 sends a request and yields its status code. Any other kind passes a Long to
 * the executor's handler.
 */
package com.braneza.voguemini.utils.helper;

import android.util.Log;

import app.crypto.DeviceInfo2;
import app.util.CommonUtils;

import app.core.RequestExecutor;
import request.HttpRequest;
import network.HttpResponse;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {

    /**
     * Values 0 and 1 select the first two branches; every other value falls to the handler branch,
     * so second must then be a Long.
     */
    public final int kind;
    public final Object second;
    public final Object first;

    public CallableTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0:
                UpFinishBean bean = (UpFinishBean) second;
                Log.e("AliSaveHelper", "upDataByCut 1: " + bean);
                return bean;
            case 1:
                HttpRequest req = (HttpRequest) second;
                RequestExecutor executor = (RequestExecutor) first;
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
                    // Runs on success and on failure alike, so closeResponse receives null when
                    // execute threw before a response existed.
                    executor.closeResponse(response);
                }
                return code;
            default:
                long t = ((Long) second).longValue();
                return ((RequestExecutor) first).handler.handle(t);
        }
    }
}

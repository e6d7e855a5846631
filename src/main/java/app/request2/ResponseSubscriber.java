/*
 * Adapts a request's observer events into ErrorCallback calls, passing each result or HttpError
 * back together with the caller's code. The mode fixed at construction changes only logging: mode
 * 0 forwards quietly, and any other mode also logs each value before forwarding it. When callback
 * is null, every event is dropped. ApiCaller builds it with mode 0.
 */
package app.request2;

import android.util.Log;

import observer.BaseObserver;

import com.brilavo.tdframework.http.HttpError;

import player.callback.ErrorCallback;

public final class ResponseSubscriber extends BaseObserver {
    /**
     * code is an opaque tag returned with every result and error, so one callback can tell several
     * requests apart.
     */
    public final int mode, code;
    public final ErrorCallback callback;

    public ResponseSubscriber(ErrorCallback callback, int code, int requestType) {
        super(1);
        mode = requestType;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void onError(HttpError httpError) {
        switch (mode){
            case 0:
                if (callback != null)
                    callback.onError(httpError, code);
                break;
            default:
                if (callback != null)
                    callback.onError(httpError, code);
                break;
        }
    }

    @Override
    public final void onNext(Object value) {
        switch (mode){
            case 0:
                if (callback != null) {
                    callback.onResult(code, value);
                }
                break;
            default:
                if (callback != null) {
                    Log.e("back", "onNext: "+value.toString());
                    callback.onResult(code, value);
                }
                break;
        }
    }
}

/*
 * Observer that takes a request's raw string response and passes it to MtopHelper.handleResponse
 * along with the uploader, listener, bean class and request code. Transport errors skip that step
 * and go straight to the listener's onError, tagged with the same request code.
 */
package com.braneza.voguemini.utils.helper;

import com.brilavo.tdframework.http.HttpError;

import player.callback.ErrorCallback;
import network.MtopHelper;
import observer.BaseObserver;

public final class BeanResultCallback extends BaseObserver {
    public final ErrorCallback listener;
    public final int requestCode;
    public final MtopHelper uploader;
    public final Class beanClass;

    public BeanResultCallback(MtopHelper uploader, ErrorCallback errorCallback, Class beanClass, int requestCode) {
        super(1);
        this.uploader = uploader;
        this.listener = errorCallback;
        this.beanClass = beanClass;
        this.requestCode = requestCode;
    }

    @Override
    public final void onNext(Object o) {
        String msg = (String) o;
        MtopHelper.handleResponse(uploader, msg, listener, beanClass, requestCode);
    }

    @Override
    public final void onError(HttpError error) {
        listener.onError(error, requestCode);
    }
}

/*
 * Routes responses the same way as BeanResultCallback, but with no bean class and a fixed request
 * code of 27. The raw string goes to MtopHelper.handleResponse, and errors go to the dispatcher's
 * onError.
 */
package com.braneza.voguemini.utils.helper;

import com.brilavo.tdframework.http.HttpError;

import network.MtopHelper;
import observer.BaseObserver;

public final class ConstantCodeCallback extends BaseObserver {

    public final CallbackDispatcher2 listener;
    public final MtopHelper owner;

    public ConstantCodeCallback(MtopHelper owner, CallbackDispatcher2 dispatcher) {
        super(1);
        this.owner = owner;
        this.listener = dispatcher;
    }

    @Override
    public final void onError(HttpError error) {
        listener.onError(error, 27);
    }

    @Override
    public final void onNext(Object o) {
        String msg = (String) o;
        MtopHelper.handleResponse(owner, msg, listener, null, 27);
    }
}

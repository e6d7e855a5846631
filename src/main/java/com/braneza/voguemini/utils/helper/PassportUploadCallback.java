/*
 * Observer that turns a passport upload response into a success or failure call on the
 * ResponseCallback held in holder.target.
 */
package com.braneza.voguemini.utils.helper;

import android.text.TextUtils;

import account.PassportParser;
import com.dorlador.passport.bean.PassportBean;
import com.brilavo.tdframework.http.HttpError;
import app.eventbus.CallbackHandler;
import listener.ResponseCallback;
import observer.BaseObserver;
import response.HttpResponse;

public final class PassportUploadCallback extends BaseObserver {

    public final CallbackHandler holder;

    public PassportUploadCallback(CallbackHandler holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final void onNext(Object o) {
        String msg = (String) o;
        // A null or empty response is reported as a failure with a fixed message, before any
        // parsing happens.
        if (TextUtils.isEmpty(msg)) {
            ((ResponseCallback) holder.target).onFailure("fail", "上传失败");
            return;
        }
        Object bean = PassportParser.parse(msg);
        // The bean is saved and its status passed to onSuccess only if HttpResponse accepts it
        // with code 18; otherwise the bean's own message is passed to onFailure.
        boolean valid = HttpResponse.getInstance().isValid(18, bean);
        if (valid) {
            PassportParser.save(bean);
            ((ResponseCallback) holder.target).onSuccess(((PassportBean) bean).getStatus());
        } else {
            ((ResponseCallback) holder.target).onFailure("fail", ((PassportBean) bean).getMessage());
        }
    }

    /**
     * Transport errors use the same fixed failure message as an empty response.
     */
    @Override
    public final void onError(HttpError error) {
        ((ResponseCallback) holder.target).onFailure("fail", "上传失败");
    }
}

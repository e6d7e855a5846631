/*
 * Reports the result of a send-phone request to a listener, and the mode picks how the result is
 * handled. Mode 0 parses a text result into a PassportBean, saves it and passes on its status when
 * it succeeds. Other modes take the result as a bean that is already built and pass on
 * SendPhoneBean data when it succeeds. HttpResponse.isSuccess chooses the branch in both.
 */
package app.passport2;

import api.ApiRequest;
import base.BaseService;

import player.callback.ErrorCallback;

import com.dorlador.passport.bean.PassportBean;
import com.dorlador.passport.bean.SendPhoneBean;

import http.HttpResponse;

import listener.ResponseCallback;

public final class SendPhoneCallback implements ErrorCallback {
    public final ResponseCallback listener;
    public final int mode;

    public SendPhoneCallback(ApiRequest service, ResponseCallback listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onError(Throwable throwable, int requestCode) {
        switch (mode) {
            case 0:
            default:
                BaseService.handleError(this.listener, throwable, requestCode);
                break;
        }
    }

    @Override
    @SuppressWarnings("all")
    public final void onResult(int requestCode, Object result) {
        switch (mode) {
            case 0:
                // toString needs a result that is not null. The parsed PassportBean replaces the
                // raw result for the check and the casts below.
                result = BaseService.parse(result.toString());
                if (HttpResponse.getInstance().isSuccess(requestCode, result)) {
                    BaseService.saveResult(result);
                    listener.onSuccess((((PassportBean) result).getStatus()));
                } else {
                    PassportBean bean = (PassportBean) result;
                    listener.onFailure(bean.getCode(), bean.getMessage());
                }
                break;
            default:
                // Nothing is parsed here, so the result must already be a SendPhoneBean on success
                // and a PassportBean on failure. Failure passes the bean's status, where mode 0
                // passes its code.
                if (HttpResponse.getInstance().isSuccess(requestCode, result)) {
                    listener.onSuccess((((SendPhoneBean) result).getData()));
                } else {
                    PassportBean bean = (PassportBean) result;
                    listener.onFailure(bean.getStatus(), bean.getMessage());
                }
                break;
        }
    }
}

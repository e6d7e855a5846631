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
    public final void onError(Throwable throwable, int i) {
        switch (mode) {
            case 0:
            default:
                BaseService.handleError(this.listener, throwable, i);
                break;
        }
    }

    @Override
    @SuppressWarnings("all")
    public final void onResult(int i, Object obj) {
        switch (mode) {
            case 0:
                obj = BaseService.parse(obj.toString());
                if (HttpResponse.getInstance().isSuccess(i, obj)) {
                    BaseService.saveResult(obj);
                    listener.onSuccess((((PassportBean) obj).getStatus()));
                } else {
                    PassportBean bean = (PassportBean) obj;
                    listener.onFailure(bean.getCode(), bean.getMessage());
                }
                break;
            default:
                if (HttpResponse.getInstance().isSuccess(i, obj)) {
                    listener.onSuccess((((SendPhoneBean) obj).getData()));
                } else {
                    PassportBean bean = (PassportBean) obj;
                    listener.onFailure(bean.getStatus(), bean.getMessage());
                }
                break;
        }
    }
}

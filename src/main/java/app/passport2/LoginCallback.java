package app.passport2;

import android.util.Log;

import api.ApiRequest;
import base.BaseService;

import player.callback.ErrorCallback;

import com.dorlador.passport.bean.PassportBean;

import http.HttpResponse;

import listener.ResponseCallback;

import org.json.JSONObject;

public final class LoginCallback implements ErrorCallback {

    public final ResponseCallback listener;

    public LoginCallback(ApiRequest service, ResponseCallback listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    public final int mode;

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
                if (obj == null) {
                    listener.onFailure(obj, "获取验证码失败");
                    return;
                }
                Log.e("login", "onSuccess");
                String jsonStr = obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //请求成功
                    if (jsonObject.getInt("errcode") == 0 && jsonObject.has("smsCode")) {
                        listener.onSuccess(jsonObject.getString("smsCode"));
                        return;
                    }
                    if (jsonObject.has("errorMsg")) {
                        listener.onFailure(obj, jsonObject.getString("errorMsg"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                listener.onFailure(obj, "获取验证码失败");
                break;
            default:
                obj = BaseService.parse(((String) obj));
                if (HttpResponse.getInstance().isSuccess(i, obj)) {
                    BaseService.saveResult(obj);
                    listener.onSuccess((((PassportBean) obj).getStatus()));
                } else {
                    PassportBean bean = (PassportBean) obj;
                    listener.onFailure(bean.getCode(), bean.getMessage());
                }
        }
    }
}

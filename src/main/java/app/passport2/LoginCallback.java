/*
 * Turns the result of a login-related request into success or failure calls on a listener, and the
 * mode fixed at construction decides how the result is read. Mode 0 reads a JSON text and passes
 * on an SMS code. Every other mode parses the result into a PassportBean through BaseService,
 * saves it on success and passes on its status. Errors in every mode go to
 * BaseService.handleError.
 */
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
                // A null result gets the fixed fallback message, and returning here keeps toString
                // from being called on null.
                if (result == null) {
                    listener.onFailure(result, "获取验证码失败");
                    return;
                }
                Log.e("login", "onSuccess");
                String jsonStr = result.toString();
                try {
                    // getInt throws if errcode is missing or not a number, and the catch then
                    // leads to the fallback failure below. A reply with neither smsCode nor
                    // errorMsg ends the same way.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //请求成功
                    if (jsonObject.getInt("errcode") == 0 && jsonObject.has("smsCode")) {
                        listener.onSuccess(jsonObject.getString("smsCode"));
                        return;
                    }
                    if (jsonObject.has("errorMsg")) {
                        listener.onFailure(result, jsonObject.getString("errorMsg"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                listener.onFailure(result, "获取验证码失败");
                break;
            default:
                // Modes other than 0 need a String result. parse replaces it with a PassportBean,
                // which both branches then cast.
                result = BaseService.parse(((String) result));
                if (HttpResponse.getInstance().isSuccess(requestCode, result)) {
                    BaseService.saveResult(result);
                    listener.onSuccess((((PassportBean) result).getStatus()));
                } else {
                    PassportBean bean = (PassportBean) result;
                    listener.onFailure(bean.getCode(), bean.getMessage());
                }
        }
    }
}

package app.passport2;

import android.util.Log;

import api.ApiRequest;
import base.BaseService;

import player.callback.ErrorCallback;

import listener.ResponseCallback;

import org.json.JSONObject;

public final class ResetPasswordCallback implements ErrorCallback {
    public final ResponseCallback listener;
    public final int mode;

    public ResetPasswordCallback(ApiRequest service, ResponseCallback listener, int mode) {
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
                if (obj == null) {
                    listener.onFailure(obj, "密码重置失败");
                    return;
                }
                String jsonStr = obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //请求成功
                    if (jsonObject.getInt("errcode") == 0) {
                        listener.onSuccess("密码重置成功");
                        return;
                    } else if (jsonObject.has("msg")) {
                        listener.onFailure(obj, jsonObject.getString("msg"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                listener.onFailure(obj, "密码重置失败");
                break;
            default:
                ResponseCallback responseCallback = this.listener;
                Log.e("forget", "onSuccess");
                String jsonStr2 = String.valueOf(obj);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr2);
                    //请求成功
                    if (jsonObject.getInt("errcode") == 0 && jsonObject.has("smsCode")) {
                        responseCallback.onSuccess(jsonObject.getString("smsCode"));
                        return;
                    }
                    if (jsonObject.has("msg")) {
                        responseCallback.onFailure(obj, jsonObject.getString("msg"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                responseCallback.onFailure(obj, "获取验证码失败");
                break;
        }
    }
}

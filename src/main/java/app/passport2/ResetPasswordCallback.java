/*
 * Reports the result of a password-reset request to a listener, and the mode picks how it is read.
 * Mode 0 treats the result as the reset reply. Any other mode treats it as an SMS-code reply. Both
 * parse a JSON text with errcode and msg fields and fall back to a fixed failure message when
 * parsing fails or no field fits. Errors go to BaseService.handleError.
 */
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
                // A null result is caught here, before toString would throw on it.
                if (result == null) {
                    listener.onFailure(result, "密码重置失败");
                    return;
                }
                String jsonStr = result.toString();
                try {
                    // In this mode errcode 0 alone means success, and the listener gets a fixed
                    // success text. A nonzero errcode without msg, or text that is not JSON, falls
                    // through to the fallback failure.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //请求成功
                    if (jsonObject.getInt("errcode") == 0) {
                        listener.onSuccess("密码重置成功");
                        return;
                    } else if (jsonObject.has("msg")) {
                        listener.onFailure(result, jsonObject.getString("msg"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                listener.onFailure(result, "密码重置失败");
                break;
            default:
                ResponseCallback responseCallback = this.listener;
                Log.e("forget", "onSuccess");
                // String.valueOf turns a null result into the text "null". JSONObject rejects that
                // text, so a null result ends in the fallback failure and not in an exception.
                String responseText = String.valueOf(result);
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    //请求成功
                    if (jsonObject.getInt("errcode") == 0 && jsonObject.has("smsCode")) {
                        responseCallback.onSuccess(jsonObject.getString("smsCode"));
                        return;
                    }
                    // Unlike mode 0, errcode 0 without smsCode is not a success here; it drops to
                    // msg or to the fallback.
                    if (jsonObject.has("msg")) {
                        responseCallback.onFailure(result, jsonObject.getString("msg"));
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                responseCallback.onFailure(result, "获取验证码失败");
                break;
        }
    }
}

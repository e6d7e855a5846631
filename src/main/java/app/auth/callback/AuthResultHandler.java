/*
 * Receives the raw JSON string that the telecom and unicom SDKs deliver and turns it into exactly
 * one outcome on the AdHost. On success it passes the access code to AdHost.handleAccessCode,
 * labelled with its operator. On failure it calls host.listener.authFailed with a fixed failure
 * code plus whatever result code and message the response held. The request id and the three
 * timing values are fixed at construction and passed through unchanged to every outcome.
 */
package app.auth.callback;

import com.chuanglan.shanyan_sdk.a.b_2;

import app.netcheck.ShanYanUtils;

import cn.com.chinatelecom.account.api.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the operator SDK result: kind 0 parses a CTCC response, any other kind a CUCC response.
 */
public final class AuthResultHandler implements ResultListener, com.unicom.online.account.shield.ResultListener {

    /**
     * Captured when the request starts, so each late callback still reports the original request's
     * timing.
     */
    public final AdHost task;
    public final String requestId;
    public final long startTime, timeoutMs, deadline;


    public final int kind;

    public AuthResultHandler(AdHost task, String requestId, long startTime, long timeoutMs, long deadline, int kind) {
        this.kind = kind;

        this.task = task;
        this.requestId = requestId;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        this.deadline = deadline;
    }

    @Override
    public final void onResult(String data) {
        final AdHost host = task;

        switch (kind) {
            // Success needs result 0, a "data" object, and both accessCode and gwAuth non-empty.
            // Every other case fails with the parsed result and msg.
            case 0: {
                try {
                    if (ShanYanUtils.isNotEmpty(data)) {
                        final JSONObject js = new JSONObject(data);
                        // optInt yields 0 when "result" is missing, so a response without it goes
                        // on to the data check.
                        final int result = js.optInt("result");
                        final String msg = js.optString("msg");
                        if (result == 0) {
                            final JSONObject dataObj = js.optJSONObject("data");
                            if (dataObj != null) {
                                final String mAccessCode = dataObj.optString("accessCode");
                                final String gwAuth = dataObj.optString("gwAuth");
                                if (ShanYanUtils.isNotEmpty(mAccessCode) && ShanYanUtils.isNotEmpty(gwAuth)) {
                                    AdHost.handleAccessCode(host, "CTCC", mAccessCode, gwAuth, requestId, startTime, timeoutMs, deadline);
                                } else {
                                    host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), result, b_2.AUTH_TOKEN_FAILED_CODE.c(), msg, 11, "CTCC", startTime, timeoutMs, deadline);
                                }
                            } else {
                                host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), result, b_2.AUTH_TOKEN_FAILED_CODE.c(), msg, 11, "CTCC", startTime, timeoutMs, deadline);
                            }
                        } else {
                            host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), result, b_2.AUTH_TOKEN_FAILED_CODE.c(), msg, 11, "CTCC", startTime, timeoutMs, deadline);
                        }
                    } else {
                        // With no body there is no parsed result, so the fixed code's own values
                        // fill both code slots.
                        host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), b_2.AUTH_TOKEN_FAILED_CODE.b(), b_2.AUTH_TOKEN_FAILED_CODE.c(), b_2.AUTH_TOKEN_FAILED_CODE.d() + "s isEmpty", 11, "CTCC", startTime, timeoutMs, deadline);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "mCTCCAuth Exception", e);
                    host.listener.authFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + "mCTCCAuth--Exception_e=" + e, 11, "CTCC", startTime, timeoutMs, deadline);
                }
                break;
            }
            default: {
                try {
                    if (ShanYanUtils.isNotEmpty(data)) {
                        final JSONObject jso = new JSONObject(data);
                        int resultCode = jso.optInt("resultCode");
                        String resultMsg = jso.optString("resultMsg");

                        JSONObject resultData = jso.optJSONObject("resultData");
                        JSONObject responseStr = jso.optJSONObject("seq");
                        // Success needs resultCode exactly 100; a missing code reads as 0 and
                        // fails.
                        if (100 == resultCode && resultData != null) {
                            String token = resultData.optString("accessCode");
                            if (ShanYanUtils.isNotEmpty(token)) {
                                // The unicom response carries no gateway value, so an empty string
                                // fills that slot.
                                AdHost.handleAccessCode(host, "CUCC", token, "", requestId, startTime, timeoutMs, deadline);
                            } else {
                                // The message joins resultMsg, resultData and seq, so the whole
                                // response content appears in the failure report.
                                host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), resultCode, b_2.AUTH_TOKEN_FAILED_CODE.c(), "resultMsg" + resultMsg + "resultData:" + resultData + "msg:" + resultData + "seq:" + responseStr, 11, "CUCC", startTime, timeoutMs, deadline);
                            }
                        } else {
                            host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), resultCode, b_2.AUTH_TOKEN_FAILED_CODE.c(), "resultMsg" + resultMsg + "resultData:" + resultData + "msg:" + resultData + "seq:" + responseStr, 11, "CUCC", startTime, timeoutMs, deadline);
                        }
                    } else {
                        host.listener.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), b_2.AUTH_TOKEN_FAILED_CODE.b(), b_2.AUTH_TOKEN_FAILED_CODE.c(), b_2.AUTH_TOKEN_FAILED_CODE.d() + "s isEmpty", 11, "CUCC", startTime, timeoutMs, deadline);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "mCUCCAuth Exception", e);
                    host.listener.authFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + "mCUCCAuth--Exception_e=" + e, 11, "CUCC", startTime, timeoutMs, deadline);
                }
                break;
            }
        }
    }
}

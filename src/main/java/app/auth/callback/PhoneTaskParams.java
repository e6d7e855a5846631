package app.auth.callback;

import android.content.Context;

import app.netcheck.ShanYanUtils;

import com.chuanglan.shanyan_sdk.a.b_2;

import deviceid.check.ShanYanPhoneInfoListener;

/**
 * One phone-number pre-fetch of the one-key login: its listener, SIM slot, operator, times and
 * the operators' agreement types. The operators' pre-fetch belongs to the outside login SDK and is
 * not available here, so a request ends in getPhoneInfoFailed with NOT_AVAILABLE_CODE.
 */
public final class PhoneTaskParams {
    public Context context;
    public ShanYanPhoneInfoListener listener;
    public int simType;
    public String operator = "Unknown_Operator";
    public long startTime;
    public long endTime;
    public long timeoutMs;
    public int cuccAgreementType;
    public int ctccAgreementType;

    public void requestPhoneInfo(int taskType, String traceId, long startTime, long deadline, long requestTime) {
        ShanYanUtils.logInfo("ProcessShanYanLogger", "requestPhoneInfo: pre-fetch not available", traceId);
        if (listener != null) {
            listener.getPhoneInfoFailed(b_2.NOT_AVAILABLE_CODE.a(), b_2.NOT_AVAILABLE_CODE.b(), b_2.NOT_AVAILABLE_CODE.c(),
                    b_2.NOT_AVAILABLE_CODE.d(), taskType, operator, startTime, deadline, requestTime);
        }
    }
}

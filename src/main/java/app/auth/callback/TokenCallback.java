/*
 * Handles the asynchronous token response from the operator SDK and routes it to one of three
 * flows: auth login, token request or phone-info pre-fetch. The route is chosen by the type fixed
 * at construction, not by the type passed to the callback. Each flow treats resultCode 103000 as
 * its success condition and otherwise reports a failure to the caller's own callback, appending
 * the response's desc and traceId to the failure text. The token-request and pre-fetch flows write
 * their results into shared SdkState fields and stored settings. Any exception inside a flow is
 * logged and reported as an SDK-exception failure.
 */
package app.auth.callback;

import app.netcheck.ShanYanUtils;
import app.state.SdkState;
import app.util3.CommonUtils;
import com.chuanglan.shanyan_sdk.a.b_2;
import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

/**
 * Token result listener shared by three callers; the captured {@code type}
 * selects the handler:
 *
 *   0      AdHost            — auth: prefixes the token and hands it to login
 *   1      ShanYanStatistics — token request: stores the token, then closes the auth page
 *   other  PhoneTaskParams   — CMCC pre-fetch: stores the security phone and agreement info
 */
public final class TokenCallback implements GenTokenListener {
    /**
     * Context object whose class must match type. The cast in each case sits outside that case's
     * try, so a mismatch throws ClassCastException out of onGetTokenComplete instead of reporting
     * a failure.
     */
    public final Object ctx;
    public final int type;
    
    /**
     * The type decides which cast and handler is used for ctx, as listed in the class comment.
     */
    public TokenCallback(Object ctx, int type) { this.type = type; this.ctx = ctx; }

    /**
     * The parameter type shadows the field, so the switch deliberately reads this.type. The
     * parameter is only logged.
     */
    @Override
    public final void onGetTokenComplete(int type, JSONObject jsonObject) {
        switch (this.type) {
            case 0: {
                AdHost clLoginThread = (AdHost) ctx;
                String token;
                int resultCode;
                // Every path in this case returns, including the catch, so control never falls
                // through into case 1.
                try {
                    if (jsonObject == null) {
                        // A null response is reported with the failure code's own values and "jObj
                        // isEmpty" appended, so nothing is logged in.
                        clLoginThread.deviceInfo.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), b_2.AUTH_TOKEN_FAILED_CODE.b(), b_2.AUTH_TOKEN_FAILED_CODE.c(), b_2.AUTH_TOKEN_FAILED_CODE.d() + "jObj isEmpty", 11, clLoginThread.operator, clLoginThread.appId, clLoginThread.appKey, clLoginThread.appSecret);
                        return;
                    } else if (!jsonObject.has("token")) {
                        clLoginThread.deviceInfo.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), b_2.AUTH_TOKEN_FAILED_CODE.b(), b_2.AUTH_TOKEN_FAILED_CODE.c(), b_2.AUTH_TOKEN_FAILED_CODE.d() + jsonObject, 11, clLoginThread.operator, clLoginThread.appId, clLoginThread.appKey, clLoginThread.appSecret);
                        return;
                    } else {
                        token = jsonObject.optString("token");
                        resultCode = jsonObject.optInt("resultCode");
                        String desc = jsonObject.optString("desc");
                        String traceId = jsonObject.optString("traceId");
                        // Both a non-empty token and resultCode 103000 are required. Otherwise
                        // control falls to the failure report below, which carries the response's
                        // own resultCode and desc in place of the default failure values.
                        if (!token.isEmpty() && 103000 == resultCode) {
                            // Only authType "5" gets an operator prefix. For example, token "abc"
                            // with an operator matching neither compared string becomes "m,abc".
                            // Any other authType passes the token unchanged.
                            if ("5".equals(clLoginThread.authType)) {
                                if ("CUCC".equals(clLoginThread.operator)) {
                                    token = "u,".concat(token);
                                } else if ("CTCC".equals(clLoginThread.operator)) {
                                    token = "t,".concat(token);
                                } else {
                                    token = "m,".concat(token);
                                }
                            }

                            // Login receives the possibly prefixed token along with the thread's
                            // operator and credentials. The empty string fills the login's fourth
                            // argument.
                            AdHost.login(clLoginThread, clLoginThread.operator, token, "", clLoginThread.authType, clLoginThread.appId, clLoginThread.appKey, clLoginThread.appSecret);
                            return;
                        }
                        clLoginThread.deviceInfo.authFailed(b_2.AUTH_TOKEN_FAILED_CODE.a(), resultCode, desc, b_2.AUTH_TOKEN_FAILED_CODE.d() + desc + traceId, 11, clLoginThread.operator, clLoginThread.appId, clLoginThread.appKey, clLoginThread.appSecret);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "mCMCCAuth onGetTokenComplete Exception", e);
                    // The exception text is appended to the exception code's description so the
                    // cause reaches the caller's failure callback.
                    clLoginThread.deviceInfo.authFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + "mCMCCAuth--Exception_e=" + e, 11, clLoginThread.operator, clLoginThread.appId, clLoginThread.appKey, clLoginThread.appSecret);
                    return;
                }
            }
            case 1: {
                ShanYanStatistics sh = (ShanYanStatistics) ctx;
                try {
                    // Logs the callback's own type argument, not the routing field.
                    ShanYanUtils.logInt("ProcessShanYanLogger", "onGetTokenComplete type", type);
                    if (jsonObject == null) {
                        sh.callback.getTokenFailed(b_2.REQUEST_TOKEN_ERROR_CODE.a(), b_2.REQUEST_TOKEN_ERROR_CODE.b(), b_2.REQUEST_TOKEN_ERROR_CODE.c(), b_2.REQUEST_TOKEN_ERROR_CODE.d() + "jObj isEmpty", sh.operator, sh.startTime, sh.endTime, sh.timeoutMs);
                    } else {
                        int resultCode = jsonObject.optInt("resultCode");
                        String resultDesc = jsonObject.optString("desc");
                        String traceId = jsonObject.optString("traceId");
                        // A response without a token or with any other resultCode skips storage.
                        // If the resultCode is 200020 it reports nothing at all, although the auth
                        // page is still closed afterwards.
                        if (jsonObject.has("token") && 103000 == resultCode) {
                            String jsonToken = jsonObject.optString("token");
                            // Even with code 103000, a token that fails ShanYanUtils.isValid is
                            // reported as a failure using the response's code and desc.
                            if (ShanYanUtils.isValid(jsonToken)) {
                                // token first holds the operator so the branches below can compare
                                // it; each branch then overwrites it with the prefixed value.
                                String token = sh.operator;
                                // Stored flag, defaulting to 1. When it is 1 the token gets prefix
                                // "1", so "abc" becomes "1abc". Any other value gives a "5" plus
                                // operator-letter prefix, for example "5t,abc".
                                int prefixFlag = ShanYanUtils.getInt(sh.context, "cl_jm_e3", 1);
                                if (1 == prefixFlag) {
                                    token = "1" + jsonToken;
                                } else if ("CUCC".equals(token)) {
                                    token = "5u," + jsonToken;
                                } else if ("CTCC".equals(token)) {
                                    token = "5t," + jsonToken;
                                } else {
                                    token = "5m," + jsonToken;
                                }

                                // The prefixed token is stored under "cl_jm_f7" and the operator
                                // is published before reportToken runs, so both are in place when
                                // the report is made.
                                ShanYanUtils.putString(sh.context, "cl_jm_f7", token);
                                SdkState.operator = sh.operator;
                                sh.reportToken(sh.startTime, sh.endTime, sh.timeoutMs, sh.operator);
                            } else {
                                sh.callback.getTokenFailed(b_2.REQUEST_TOKEN_ERROR_CODE.a(), resultCode, resultDesc, b_2.REQUEST_TOKEN_ERROR_CODE.d() + resultDesc + traceId, sh.operator, sh.startTime, sh.endTime, sh.timeoutMs);
                            }
                        } else if (200020 != resultCode) {
                            sh.callback.getTokenFailed(b_2.REQUEST_TOKEN_ERROR_CODE.a(), resultCode, resultDesc, b_2.REQUEST_TOKEN_ERROR_CODE.d() + resultDesc + traceId, sh.operator, sh.startTime, sh.endTime, sh.timeoutMs);
                        }
                    }
                    // Runs after every non-exception outcome, including a null response, an
                    // invalid token and 200020. The catch repeats the call so the auth page is
                    // closed on errors as well.
                    sh.authPage.quitAuthActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "mCMCCLoginMethod onGetTokenComplete Exception", e);
                    sh.callback.getTokenFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + "mCMCCLoginMethod onGetTokenComplete Exception=" + e, sh.operator, sh.startTime, sh.endTime, sh.timeoutMs);
                    sh.authPage.quitAuthActivity();
                }
                return;
            }
            default: {
                PhoneTaskParams ct = (PhoneTaskParams) ctx;
                try {
                    // Logs the raw response, which may be null, together with the callback's type
                    // argument.
                    ShanYanUtils.logJson("ProcessShanYanLogger", "cm preinfo", jsonObject, type);
                    if (jsonObject == null) {
                        ct.listener.getPhoneInfoFailed(b_2.PRE_REQUEST_FAILED_CODE.a(), b_2.PRE_REQUEST_FAILED_CODE.b(), b_2.PRE_REQUEST_FAILED_CODE.c(), b_2.PRE_REQUEST_FAILED_CODE.d() + "jsonObject isEmpty", ct.simType, ct.operator, ct.startTime, ct.endTime, ct.timeoutMs);
                    } else {
                        int resultCode = jsonObject.optInt("resultCode");
                        String resultDesc = jsonObject.optString("desc");
                        String traceId = jsonObject.optString("traceId");
                        // Only code 103000 counts as success here; unlike the other flows, no
                        // token field is checked.
                        if (resultCode == 103000) {
                            // The security phone is read from the operator SDK's SSO config, kept
                            // in SdkState and persisted under "cl_jm_f8".
                            SdkState.securityPhone = CommonUtils.getSsoConfig("securityphone");
                            ShanYanUtils.putString(ct.context, "cl_jm_f8", SdkState.securityPhone);
                            // Chooses the agreement name and URL shown to the user. An
                            // agreement-type flag of 1 selects the same agreement as the fallback
                            // branch. Any operator not matched here, null included, is treated as
                            // the third operator.
                            if ("CUCC".equals(ct.operator)) {
                                if (ct.cuccAgreementType == 1) {
                                    SdkState.agreementName = "中国移动认证服务条款";
                                    SdkState.agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                                } else {
                                    SdkState.agreementName = "中国联通认证服务协议";
                                    SdkState.agreementUrl = "https://auth.wosms.cn/html/oauth/protocol2.html";
                                }

                                SdkState.operator = "CUCC";
                            } else if ("CTCC".equals(ct.operator)) {
                                if (ct.ctccAgreementType == 1) {
                                    SdkState.agreementName = "中国移动认证服务条款";
                                    SdkState.agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                                } else {
                                    SdkState.agreementName = "天翼账号服务与隐私协议";
                                    SdkState.agreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                                }

                                SdkState.operator = "CTCC";
                            } else {
                                SdkState.agreementName = "中国移动认证服务条款";
                                SdkState.agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                                SdkState.operator = "CMCC";
                            }

                            // Success is reported with the pre-fetch success code's values, not
                            // the response's. The listener is called before the expiry is stored,
                            // so an exception thrown by the listener skips the expiry write and
                            // lands in the catch.
                            ct.listener.getPhoneInfoSuccessed(b_2.PRE_SUCCESS_CODE.a(), b_2.PRE_SUCCESS_CODE.b(), b_2.PRE_SUCCESS_CODE.c(), b_2.PRE_SUCCESS_CODE.d(), ct.simType, ct.startTime, ct.endTime, ct.timeoutMs);
                            // "cl_jm_b6" holds a lifetime in seconds, defaulting to 3600. The
                            // absolute expiry in milliseconds goes to "cl_jm_d8", so the default
                            // gives now + 3,600,000 ms.
                            long cl_jm_b6 = ShanYanUtils.getLong(ct.context, "cl_jm_b6", 3600L);
                            ShanYanUtils.putLong(ct.context, "cl_jm_d8", System.currentTimeMillis() + (cl_jm_b6 * 1000));
                        } else {
                            // Any non-success code is reported with the response's own resultCode
                            // and desc, plus the sim type and operator.
                            ct.listener.getPhoneInfoFailed(b_2.PRE_REQUEST_FAILED_CODE.a(), resultCode, resultDesc, b_2.PRE_REQUEST_FAILED_CODE.d() + resultDesc + traceId, ct.simType, ct.operator, ct.startTime, ct.endTime, ct.timeoutMs);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "mOperatePreCMCC onGetTokenComplete Exception", e);
                    // Unlike the token-request flow, no page is closed here; the failure callback
                    // is the only cleanup.
                    ct.listener.getPhoneInfoFailed(b_2.SDK_EXCEPTION_CODE.a(), b_2.SDK_EXCEPTION_CODE.b(), b_2.SDK_EXCEPTION_CODE.c(), b_2.SDK_EXCEPTION_CODE.d() + "mOperatePreCMCC onGetTokenComplete Exception_e=" + e, ct.simType, ct.operator, ct.startTime, ct.endTime, ct.timeoutMs);
                }
                return;
            }
        }
    }

}

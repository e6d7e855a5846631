/*
 * Receives MTOP responses and converts each into a NetworkResponse through MtopHelper. On success
 * it looks for a converted URL under data, then convert, then url, and either way calls the
 * MtopRequestTask's callback with code 1: the converted URL when present, otherwise the task's own
 * url after logging the error message and code. Both error callbacks hand the converted response
 * to the CallbackHandler's retryRequest and then report the return code, message and API name.
 */
package app.valvozo;

import android.text.TextUtils;

import app.eventbus.CallbackHandler;
import app.receiver.AppUtils;
import app.trade.mtop.FailureCallback;
import app.trade.mtop.MtopRequestTask;

import app.constants.AppConstants;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;

import java.util.HashMap;
import java.util.Objects;

import app.config3.AppConfig;

import mtop.MtopHelper;

import mtopsdk.mtop.domain.MtopResponse;

import network.MtopListener;

public final class MtopResponseHandler implements MtopListener {
    public final MtopHelper mtopHelper;
    public final CallbackHandler adapter;

    public MtopResponseHandler(MtopHelper mtopHelper, CallbackHandler adapter, NetworkRequest requestStatistic) {
        this.mtopHelper = mtopHelper;
        this.adapter = adapter;
    }

    @Override // network.MtopListener
    public final void onSuccess(MtopResponse mtopResponse) {
        // Calling getClass on the field throws NullPointerException early if the helper is null.
        this.mtopHelper.getClass();
        MtopHelper.validate(mtopResponse);
        NetworkResponse networkResponse = MtopHelper.toNetworkResponse(mtopResponse);
        CallbackHandler callbackHandler = this.adapter;
        callbackHandler.getClass();
        String str = null;
        // The URL is read only when data exists, isSuccess is set and errorCode is exactly
        // SUCCESS; data must then hold a HashMap under convert, or the cast or lookup throws.
        if (networkResponse.data != null && networkResponse.isSuccess && networkResponse.errorCode.equals("SUCCESS")) {
            str = (String) ((HashMap) networkResponse.data.get("convert")).get("url");
        }
        boolean isEmpty = TextUtils.isEmpty(str);
        // The handler's target must be a MtopRequestTask; any other type throws
        // ClassCastException.
        MtopRequestTask mtopRequestTask = (MtopRequestTask) callbackHandler.target;
        FailureCallback failureCallback = mtopRequestTask.callback;
        if (!isEmpty) {
            Objects.toString(networkResponse.data);
            String appName = AppConstants.tag;
            String appKey = AppConfig.appKey;
            AppUtils.logTradeEvent("Valvozo_Trace");
            failureCallback.onFailure(1, str);
        } else {
            String errorMsg = networkResponse.errorMsg;
            String appName2 = AppConstants.tag;
            String appKey2 = AppConfig.appKey;
            // The reported code is errorCode prefixed with 1702, so errorCode FAIL gives 1702FAIL.
            AppUtils.logTradeInfo("Valvozo_Trace", errorMsg, "1702" + networkResponse.errorCode);
            // Without a converted URL the callback still gets an address, the task's own url.
            failureCallback.onFailure(1, mtopRequestTask.url);
        }
        // Logged after either branch, once per success response.
        AppUtils.logTradeEvent("InvokeMtop");
    }

    @Override // network.MtopListener
    public final void onError(MtopResponse mtopResponse) {
        this.mtopHelper.getClass();
        MtopHelper.validate(mtopResponse);
        NetworkResponse networkResponse = MtopHelper.toNetworkResponse(mtopResponse);
        // The retry request receives the converted response before the raw one is reported.
        this.adapter.retryRequest(networkResponse);
        MtopHelper.reportError(mtopResponse, mtopResponse.getRetCode(), "errMsg = " + mtopResponse.getRetMsg() + " ,api = " + mtopResponse.getApi());
    }

    @Override // network.MtopListener
    public final void onSystemError(MtopResponse mtopResponse) {
        this.mtopHelper.getClass();
        MtopHelper.validate(mtopResponse);
        NetworkResponse networkResponse = MtopHelper.toNetworkResponse(mtopResponse);
        this.adapter.retryRequest(networkResponse);
        // System errors take the same retry and report path as onError.
        MtopHelper.reportError(mtopResponse, mtopResponse.getRetCode(), "errMsg = " + mtopResponse.getRetMsg() + " ,api = " + mtopResponse.getApi());
    }
}

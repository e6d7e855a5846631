/*
 * Response callbacks split three ways, into success, business error and system error, extending
 * ResponseCallback.
 */
package app.mtop2;

import app.mtop.ResponseCallback;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopListener extends ResponseCallback {

    void onSuccess(MtopResponse response);
    
    void onBizError(MtopResponse response);
    
    void onSysError(MtopResponse response);
}

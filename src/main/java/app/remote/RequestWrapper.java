package app.remote;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopResponse;

import app.mtop2.MtopListener;

/**
 * One business request: its network settings, start time, cancel flag and listener. The
 * response is handed to the listener unless the request was cancelled.
 */
public class RequestWrapper {
    public volatile boolean cancelled;
    public MtopNetworkProp requestProp = new MtopNetworkProp();
    public long startTime;
    public MtopListener listener;

    /**
     * Success goes to onSuccess; a missing response, an invalid session or a server/SDK error to
     * onSysError; any other failure to onBizError.
     */
    public void handleResponse(MtopResponse response) {
        MtopListener l = listener;
        if (cancelled || l == null) {
            return;
        }
        if (response != null && response.isApiSuccess()) {
            l.onSuccess(response);
        } else if (response == null || response.isSessionInvalid() || response.isMtopServerError()
                || response.isMtopSdkError()) {
            l.onSysError(response);
        } else {
            l.onBizError(response);
        }
    }
}

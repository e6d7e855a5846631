package call;

import app.helper.ActionDispatcher;
import app.mtop.ResponseCallback;
import app.mtop2.MtopTask;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * One mtop call on its way to the network: the request, its network settings and statistics,
 * the callback that gets the answer and the task that made it.
 */
public class MtopCall {
    /** The MtopNetworkProp of the request. */
    public Object networkProp;
    /** The NetworkSession that times the call. */
    public Object stats;
    public String seqNo;
    public MtopRequest request;
    public ResponseCallback callback;
    public MtopTask task;
    public ActionDispatcher dispatcher;
}

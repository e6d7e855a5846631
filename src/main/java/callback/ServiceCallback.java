package callback;

import app.eventbus.CallbackHandler;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;

/**
 * Network service of the trade SDK: sends a request and answers, or answers later through a
 * handler.
 */
public interface ServiceCallback {

    NetworkResponse sendRequest(NetworkRequest request);

    boolean sendRequestAsync(CallbackHandler handler, NetworkRequest request);
}

package app.trade.network;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;

import app.callback.IndexedCallback;
import app.trade.adapter.NetworkAdapter;

/**
 * The trade network in use. The trade gateway is an outside service that this app has no client
 * for, so every request is answered with a "not available" failure.
 */
public final class NetworkHolder {
    public static final NetworkAdapter INSTANCE = new NetworkAdapter() {
        @Override
        public void send(IndexedCallback callback, NetworkRequest request) {
            NetworkResponse response = new NetworkResponse();
            response.isSuccess = false;
            response.httpCode = -1;
            response.errorCode = "-1";
            response.errorMsg = "trade network not available";
            if (callback != null) {
                callback.onResult(response);
            }
        }
    };

    private NetworkHolder() {
    }
}

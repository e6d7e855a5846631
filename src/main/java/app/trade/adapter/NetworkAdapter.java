package app.trade.adapter;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;

import app.callback.IndexedCallback;

/**
 * Sends a trade API request and reports the reply to the callback.
 */
public interface NetworkAdapter {
    void send(IndexedCallback callback, NetworkRequest request);
}

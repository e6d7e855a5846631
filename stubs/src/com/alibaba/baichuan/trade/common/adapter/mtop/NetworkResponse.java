// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): an mtop response as the trade SDK reads it, kept as set.
package com.alibaba.baichuan.trade.common.adapter.mtop;

import java.util.Map;

public class NetworkResponse {

    public boolean isSuccess;
    public int httpCode;
    public String errorCode;
    public String errorMsg;
    public Map<String, Object> data;

    @Override
    public String toString() {
        return "NetworkResponse{isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg
                + ", data=" + data + "}";
    }
}

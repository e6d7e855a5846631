// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): an mtop request as the trade SDK builds it, kept as set.
package com.alibaba.baichuan.trade.common.adapter.mtop;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {

    public String apiName;
    public String apiVersion;
    public boolean needLogin;
    public boolean needWua;
    public boolean needAuth;
    public boolean isPost;
    public int timeOut;
    public int requestType;
    public Map<String, Object> paramMap = new HashMap<>();

    @Override
    public String toString() {
        return "NetworkRequest{apiName=" + apiName + ", apiVersion=" + apiVersion + ", needLogin=" + needLogin
                + ", isPost=" + isPost + ", paramMap=" + paramMap + "}";
    }
}

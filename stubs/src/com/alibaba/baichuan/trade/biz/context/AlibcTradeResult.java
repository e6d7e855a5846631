// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): a successful trade: its kind and, for a payment, the order ids.
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcTradeResult {

    public AlibcResultType resultType;
    public List<String> payResult = new ArrayList<>();

    @Override
    public String toString() {
        return "AlibcTradeResult{resultType=" + resultType + ", payResult=" + payResult + "}";
    }
}

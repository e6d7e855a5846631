// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): under the name the app's callers use (AlibcTradeContext$AlibcTradeCallback), the result of a trade page.
package com.alibaba.baichuan.trade.biz.context;

public interface AlibcTradeContext$AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult tradeResult);

}

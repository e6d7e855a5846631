// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): how a trade page is shown; the open types carry the back URL (buffer) and client type (extra) the app sets on them.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeShowParam {

    public enum OpenType {
        Auto,
        Native;

    }

}

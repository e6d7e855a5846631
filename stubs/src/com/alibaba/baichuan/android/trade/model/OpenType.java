// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): how a trade page opens: in the taobao app or chosen automatically.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    Native
}

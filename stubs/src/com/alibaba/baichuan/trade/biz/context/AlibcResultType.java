// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): what a successful trade did.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}

// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): the server environments.
package com.alibaba.baichuan.trade.common;

public enum Environment {
    ONLINE,
    PRE,
    TEST
}

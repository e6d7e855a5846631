// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): tracking values sent with a trade page.
package com.alibaba.baichuan.trade.biz.context;

import java.util.HashMap;

public class AlibcTradeTrackParam extends HashMap<Object, Object> {
}

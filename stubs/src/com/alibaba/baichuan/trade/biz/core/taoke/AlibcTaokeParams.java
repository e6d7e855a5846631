// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): the affiliate ids of a trade.
package com.alibaba.baichuan.trade.biz.core.taoke;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String unionId;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams = new HashMap<>();

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public boolean isAdZoneIdExist() {
        return !TextUtils.isEmpty(adzoneid);
    }

}

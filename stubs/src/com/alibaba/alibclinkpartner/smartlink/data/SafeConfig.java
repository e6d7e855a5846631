// Stand-in for Alibaba link partner (outside code that can't be had here): the packages allowed as back targets and how long the list is valid.
package com.alibaba.alibclinkpartner.smartlink.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SafeConfig implements Serializable {

    private long validtime;
    private ArrayList<String> whiteList = new ArrayList<>();

    public void setValidtime(long validtime) {
        this.validtime = validtime;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList == null ? new ArrayList<String>() : new ArrayList<>(whiteList);
    }

    @Override
    public String toString() {
        return "SafeConfig{validtime=" + validtime + ", whiteList=" + whiteList + "}";
    }
}

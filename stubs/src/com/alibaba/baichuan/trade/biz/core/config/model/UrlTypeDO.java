// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): a URL type of the remote config with the patterns that select it.
package com.alibaba.baichuan.trade.biz.core.config.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UrlTypeDO implements Serializable {

    private String type;
    private List<String> pattern = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPattern() {
        return pattern;
    }

    public void setPattern(List<String> pattern) {
        this.pattern = pattern;
    }
}

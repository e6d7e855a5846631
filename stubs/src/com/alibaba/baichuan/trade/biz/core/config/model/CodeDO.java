// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): a page code of the remote config: its name and URL template.
package com.alibaba.baichuan.trade.biz.core.config.model;

import java.io.Serializable;

public class CodeDO implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): extra remote settings: the config URL and the sampling rate.
package com.alibaba.baichuan.trade.biz.core.config.model;

import java.io.Serializable;

public class ExtendDO implements Serializable {

    private String urlApi;
    private String sampling;

    public String getUrlApi() {
        return urlApi;
    }

    public void setUrlApi(String urlApi) {
        this.urlApi = urlApi;
    }

    public String getSampling() {
        return sampling;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }
}

package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

/**
 * Images of a magazine web page handed over by its JS bridge.
 */
public class MgzImageBean extends BaseBean {
    private List<String> images;
    private int index;
    private String title;
    private String url;

    public List<String> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}

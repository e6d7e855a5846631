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

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

/**
 * Images of a magazine web page handed over by its JS bridge.
 */
public class MgzImageBean extends BaseBean {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

}

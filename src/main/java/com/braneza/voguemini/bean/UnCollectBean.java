package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

/**
 * Reply of a cancel-collect request.
 */
public class UnCollectBean extends BaseBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

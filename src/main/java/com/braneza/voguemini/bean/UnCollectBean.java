package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

/**
 * Reply of a cancel-collect request; its result (the cancelled collect) is only checked.
 */
public class UnCollectBean extends BaseBean {
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

}

/*
 * Wraps data, whose one public privacyVersion string is read or written directly, unlike the outer
 * data field, which has a getter and setter.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

/**
 * App settings version data: the current privacy version.
 */
public class VersionBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String privacyVersion;
    }
}

// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): the remote trade config (status, message, page codes, URL types, forbidden names, extras, signature).
package com.alibaba.baichuan.trade.biz.core.config.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigDO implements Serializable {

    private int st = 1;
    private String em;
    private List<CodeDO> codeConfig = new ArrayList<>();
    private List<UrlTypeDO> urlTypeConfig = new ArrayList<>();
    private List<String> forbidByCode = new ArrayList<>();
    private ExtendDO misc;
    private String sign;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public List<CodeDO> getCodeConfig() {
        return codeConfig;
    }

    public void setCodeConfig(List<CodeDO> codeConfig) {
        this.codeConfig = codeConfig;
    }

    public List<UrlTypeDO> getUrlTypeConfig() {
        return urlTypeConfig;
    }

    public void setUrlTypeConfig(List<UrlTypeDO> urlTypeConfig) {
        this.urlTypeConfig = urlTypeConfig;
    }

    public List<String> getForbidByCode() {
        return forbidByCode;
    }

    public void setForbidByCode(List<String> forbidByCode) {
        this.forbidByCode = forbidByCode;
    }

    public ExtendDO getMisc() {
        return misc;
    }

    public void setMisc(ExtendDO misc) {
        this.misc = misc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

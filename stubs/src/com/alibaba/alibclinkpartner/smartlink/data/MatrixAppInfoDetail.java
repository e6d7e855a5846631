// Stand-in for Alibaba link partner (outside code that can't be had here): one partner app of the matrix config.
package com.alibaba.alibclinkpartner.smartlink.data;

import java.io.Serializable;

public class MatrixAppInfoDetail implements Serializable {

    public String appkey;
    public String appname;
    public String scheme;
    public String action;
    public String packageName;
    public String uri;
    public String downloadUrl;

    @Override
    public String toString() {
        return "MatrixAppInfoDetail{appkey=" + appkey + ", appname=" + appname + ", packageName=" + packageName + "}";
    }
}

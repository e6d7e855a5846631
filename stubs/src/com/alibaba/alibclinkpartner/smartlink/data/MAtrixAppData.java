// Stand-in for Alibaba link partner (outside code that can't be had here): the matrix app config, partner apps by key.
package com.alibaba.alibclinkpartner.smartlink.data;

import java.io.Serializable;
import java.util.HashMap;

public class MAtrixAppData implements Serializable {

    public HashMap<String, MatrixAppInfoDetail> appinfo;
    public String validtime;
    public String version;
    public String sign;

    @Override
    public String toString() {
        return "MAtrixAppData{version=" + version + ", validtime=" + validtime + ", appinfo=" + appinfo + "}";
    }
}

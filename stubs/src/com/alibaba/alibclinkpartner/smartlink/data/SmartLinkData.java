// Stand-in for Alibaba link partner (outside code that can't be had here): the smart-link config: its rules, version, validity and the app config version it goes with.
package com.alibaba.alibclinkpartner.smartlink.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartLinkData implements Serializable {

    public ArrayList<SmartLinkDetail> data;
    public String version;
    public String validtime;
    public String appConfigVersion;

    @Override
    public String toString() {
        return "SmartLinkData{version=" + version + ", validtime=" + validtime + ", appConfigVersion="
                + appConfigVersion + ", data=" + data + "}";
    }
}

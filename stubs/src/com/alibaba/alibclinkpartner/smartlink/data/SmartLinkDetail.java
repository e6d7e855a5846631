// Stand-in for Alibaba link partner (outside code that can't be had here): one smart-link rule: target apps, excluded pages and URL patterns.
package com.alibaba.alibclinkpartner.smartlink.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartLinkDetail implements Serializable {

    public ArrayList<String> targets;
    public ArrayList<String> excludes;
    public ArrayList<String> patterns;

    @Override
    public String toString() {
        return "SmartLinkDetail{targets=" + targets + ", excludes=" + excludes + ", patterns=" + patterns + "}";
    }
}

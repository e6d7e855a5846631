// Stand-in for Alibaba link partner (outside code that can't be had here): the smart-link on/off switch and its grey-release share.
package com.alibaba.alibclinkpartner.smartlink.data;

import java.io.Serializable;

public class SmartLinkSwitch implements Serializable {

    public boolean smartLinkSwitch;
    public int smartLinkGray;

    @Override
    public String toString() {
        return "SmartLinkSwitch{smartLinkSwitch=" + smartLinkSwitch + ", smartLinkGray=" + smartLinkGray + "}";
    }
}

// Stand-in for Alibaba Baichuan trade (outside code that can't be had here): under the name the app uses, a page to open by its URL b.
package com.alibaba.baichuan.android.trade;

public class d_2 {

    public String b;

    public d_2() {
    }

}

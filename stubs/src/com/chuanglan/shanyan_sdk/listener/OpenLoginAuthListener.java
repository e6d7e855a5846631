// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): whether the auth page opened (1000 when it did).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}

// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): told of actions on the auth page.
package com.chuanglan.shanyan_sdk.listener;

public interface AuthPageActionListener {

    void setAuthPageActionListener(int type, int code, String message);
}

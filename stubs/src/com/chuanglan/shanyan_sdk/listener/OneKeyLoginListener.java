// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the outcome of a one-key login (1000 with a token on success).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}

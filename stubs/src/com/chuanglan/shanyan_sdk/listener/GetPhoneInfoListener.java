// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the outcome of a number pre-fetch.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}

// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): told when a privacy link is tapped.
package com.chuanglan.shanyan_sdk.listener;

public interface OnClickPrivacyListener {

    void getOnClickPrivacyStatus(int index, String name, String url);
}

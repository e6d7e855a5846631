// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): told of a privacy page to show.
package com.chuanglan.shanyan_sdk.listener;

public interface PricacyOnClickListener {

    void onClick(String url, String name);
}

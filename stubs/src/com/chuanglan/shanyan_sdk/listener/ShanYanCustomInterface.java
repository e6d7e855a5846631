// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): a tap on a custom view of the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}

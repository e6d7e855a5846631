// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): under the name the app uses, switches requests onto the mobile data network for the operator check. No operator service can be had here, so it only records that the switch was asked for.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.util.Log;

public class s_2 {

    public static void n(Context context) {
        Log.d("ShanYan", "switch to mobile network requested; not available here");
    }

}

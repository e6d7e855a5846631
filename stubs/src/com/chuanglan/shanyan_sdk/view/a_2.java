// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): under the name the app uses, the auth page's background video view.
package com.chuanglan.shanyan_sdk.view;

import android.content.Context;
import android.widget.VideoView;

public class a_2 extends VideoView {

    public a_2(Context context) {
        super(context);
    }
}

/*
 * Concrete FloatingAd that exposes adType, which stays 0 until getFormat has run.
 */
package com.braneza.voguemini.view.floatingAd;

import android.content.Context;

public class SimpleFloatingAd extends FloatingAd {
    public SimpleFloatingAd(Context context) {
        super(context);
    }

    public int getAdType(){
        return adType;
    }
}

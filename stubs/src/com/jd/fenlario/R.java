// Stand-in for the JD Kepler SDK's resource class (outside code that can't be had here): its drawables are the app's resources of the same names.
package com.jd.fenlario;

public final class R {

    public static final class drawable {
        public static final int seclect_item_orderlist = com.braneza.voguemini.R.drawable.seclect_item_orderlist;
        public static final int seclect_item_history = com.braneza.voguemini.R.drawable.seclect_item_history;
        public static final int seclect_item_serch = com.braneza.voguemini.R.drawable.seclect_item_serch;
        public static final int seclect_item_no_has_message = com.braneza.voguemini.R.drawable.seclect_item_no_has_message;
        public static final int seclect_item_logout = com.braneza.voguemini.R.drawable.seclect_item_logout;
    }
}

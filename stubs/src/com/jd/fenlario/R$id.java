// Stand-in for the JD Kepler SDK's resource ids (outside code that can't be had here): under the name the app's callers import (R$id), the app's ids of the same names.
package com.jd.fenlario;

public final class R$id {
    public static final int title = com.braneza.voguemini.R.id.title;
    public static final int kepler_positiveButton = com.braneza.voguemini.R.id.kepler_positiveButton;
    public static final int kepler_negativeButton = com.braneza.voguemini.R.id.kepler_negativeButton;
    public static final int kepler_dialog_message = com.braneza.voguemini.R.id.kepler_dialog_message;
    public static final int kepler_dialog_content = com.braneza.voguemini.R.id.kepler_dialog_content;
    public static final int more_select_item_text = com.braneza.voguemini.R.id.more_select_item_text;
    public static final int more_select_item_image = com.braneza.voguemini.R.id.more_select_item_image;
}

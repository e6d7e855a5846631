package com.braneza.voguemini.utils.helper;

import android.content.Context;

/**
 * Kept by the push proxy on systems that sort notifications; holds the application context.
 */
public class NotificationSortHelper {
    public Context context;
}

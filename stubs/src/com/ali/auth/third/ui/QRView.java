// Stand-in for Alibaba member auth (outside code that can't be had here): the older QR login view; b is the QR code size the app reads.
package com.ali.auth.third.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class QRView extends FrameLayout {

    /** Side of the QR code in pixels (0 = fit the view). */
    public static int b;

    public QRView(Context context) {
        super(context);
    }
}

// Stand-in for Alibaba member auth (outside code that can't be had here): the QR login view with its parts under the names the app uses: a and d the code frame and hint, b the retry button, c the scan hint, e the code image, f the message, h the done mark, i the progress, j the polling handler, k "polling stopped", l the app's callback, m the last code time.
package com.ali.auth.third.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import callback.QrLoginCallback;

public class NQRView extends LinearLayout {

    public static long m;

    public View a;
    public Button b;
    public TextView c;
    public TextView d;
    public ImageView e;
    public TextView f;
    public View h;
    public ProgressBar i;
    public final Handler j = new Handler(Looper.getMainLooper());
    public boolean k;
    public QrLoginCallback l;

    public NQRView(Context context) {
        super(context);
    }

    /** Stops the polling of the given view: no further queued check runs. */
    public static void b(NQRView view) {
        view.k = true;
        view.j.removeCallbacksAndMessages(null);
    }

}

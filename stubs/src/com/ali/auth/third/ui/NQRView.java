// Stand-in for Alibaba member auth (outside code that can't be had here): the QR login view with its parts under the names the app uses: a and d the code frame and hint, b the retry button, c the scan hint, e the code image, f the message, h the done mark, i the progress, j the polling handler, k "polling stopped", l the app's callback, m the last code time.
package com.ali.auth.third.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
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
        init(context);
    }

    public NQRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        e = new ImageView(context);
        a = e;
        c = new TextView(context);
        c.setText("请使用淘宝扫码登录");
        d = new TextView(context);
        f = new TextView(context);
        b = new Button(context);
        b.setText("刷新二维码");
        b.setVisibility(GONE);
        h = new TextView(context);
        ((TextView) h).setText("扫码成功");
        h.setVisibility(GONE);
        i = new ProgressBar(context);
        i.setVisibility(GONE);
        addView(e);
        addView(c);
        addView(d);
        addView(f);
        addView(b);
        addView(h);
        addView(i);
    }

    /** Stops the polling of the given view: no further queued check runs. */
    public static void b(NQRView view) {
        view.k = true;
        view.j.removeCallbacksAndMessages(null);
    }

    public void setQrLoginCallback(QrLoginCallback callback) {
        this.l = callback;
    }
}

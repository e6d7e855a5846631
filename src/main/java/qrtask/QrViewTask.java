package qrtask;

import android.view.View;

import com.ali.auth.third.ui.NQRView;

/**
 * UI work of the QR sign-in view; kind 0 shows the QR image once it has been drawn.
 */
public final class QrViewTask implements Runnable {
    public final NQRView view;
    public final int kind;

    public QrViewTask(NQRView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && view.e != null) {
            view.e.setVisibility(View.VISIBLE);
        }
    }
}

// Stand-in for Alibaba member auth (outside code that can't be had here): under the name the app uses, the QR view's code-request callback, a the view it fills.
package com.ali.auth.third.ui;

public class a_2 {

    public NQRView a;

    /** A failed code request: stop polling and show the retry button with the reason. */
    public void onFailure(int code, String message) {
        NQRView.b(a);
        a.i.setVisibility(NQRView.GONE);
        a.f.setText(message == null ? String.valueOf(code) : message);
        a.b.setVisibility(NQRView.VISIBLE);
    }
}

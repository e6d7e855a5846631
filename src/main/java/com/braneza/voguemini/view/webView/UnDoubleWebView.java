/*
 * A WebView that swallows a touch-down arriving too soon after the previous one, so WebView never
 * sees the second tap.
 */
package com.braneza.voguemini.view.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class UnDoubleWebView extends WebView {

    public long lastTouchTime = 0;

    public UnDoubleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnDoubleWebView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consume a second touch-down within 300 ms to suppress double taps
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTouchTime < 300) {
                    // The time is updated even when a tap is dropped. So for downs at 0, 200 and
                    // 450 ms, both later ones are dropped, since each is under 300 ms after the
                    // one before.
                    lastTouchTime = currentTime;
                    return true;
                } else {
                    lastTouchTime = currentTime;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}

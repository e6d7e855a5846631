/*
 * A runnable whose action code picks the job: 0 resizes a magazine web fragment's WebView to a
 * height from JavaScript, and any other code logs the height for a share bridge's WebView. The
 * target is cast by action, so the code must match the object passed in.
 */
package app.magazine;

import android.util.Log;
import android.widget.RelativeLayout;

import article.ui.ShareJsBridge;

public final class WebViewResizeTask implements Runnable {

    public final int action;
    public final Object target;
    public final float height;

    /**
     * The action code picks the case in run(), and the target must be the matching type or the
     * cast there fails.
     */
    public WebViewResizeTask(Object object, float height, int i) {
        this.action = i;
        this.target = object;
        this.height = height;
    }

    public void run() {
        switch (action) {
            case 0:
                MgzWebJsBridge mgzWebJsBridge = (MgzWebJsBridge) target;
                mgzWebJsBridge.fragment.webView.getContentHeight();
                float density = mgzWebJsBridge.fragment.getResources().getDisplayMetrics().density;
                // Converts the page height to device pixels: height 500 at density 2.0 gives 1000
                // pixels. The width is the full screen width.
                mgzWebJsBridge.fragment.webView.setLayoutParams(new RelativeLayout.LayoutParams(mgzWebJsBridge.fragment.getResources().getDisplayMetrics().widthPixels, (int) (height * density)));
                return;
            default:
                ((ShareJsBridge) target).activity.webView.getContentHeight();
                Log.e("webView back", "webView back realHeight===>" + height);
                Log.e("webView back", "webView back height===>" + height);
                return;
        }
    }
}

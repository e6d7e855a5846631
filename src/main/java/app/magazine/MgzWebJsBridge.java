/*
 * Page JavaScript calls these @JavascriptInterface methods to pass sizes and image data to the
 * magazine web fragment. Those calls arrive off the main thread, so the UI work is posted to the
 * activity's UI thread.
 */
package app.magazine;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.braneza.voguemini.bean.MgzImageBean;
import com.braneza.voguemini.bean.ParserProxy;
import com.braneza.voguemini.fragment.mgz.MgzWebFragment;

import executor.DispatchRunnable;

public final class MgzWebJsBridge {

    public final MgzWebFragment fragment;

    public MgzWebJsBridge(MgzWebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void resize(float height) {
        // The height comes from the page; WebViewResizeTask action 0 multiplies it by screen
        // density.
        this.fragment.getActivity().runOnUiThread(new WebViewResizeTask(this, height, 0));
    }

    @JavascriptInterface
    public void getImageList(String imageListJson, int position, String pageUrl, String baseUrl) {
        this.fragment.position = position;
        // The image list is parsed only once: later JSON is ignored while a bean exists, and empty
        // JSON leaves it unset.
        if (!TextUtils.isEmpty(imageListJson) && this.fragment.imageBean == null) {
            this.fragment.imageBean = ParserProxy.getInstance().parse(imageListJson, MgzImageBean.class);
        }
        this.fragment.pageUrl = pageUrl;
        this.fragment.baseUrl = baseUrl;
        // Posted after the fields above are assigned, so the queued task sees them.
        this.fragment.getActivity().runOnUiThread(new DispatchRunnable((MgzWebFragment) this.fragment, 6));
    }
}

package com.xxx.banner;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xxx.ads.AdData;
import com.xxx.ads.AdSpace;
import com.xxx.device.FileStorage;
import com.xxx.device.ResultCallback;

import java.io.File;

/**
 * Adds a web view showing a local file to a container within the banner
 */
final class WebViewAdder implements ResultCallback {
    public AdData adConfig;
    public RelativeLayout container;
    public int id;
    public AdSpace adSpace;
    public String fileName;
    public AdBannerView banner;
    public String tag;

    @Override
    public final void onResult(Object uniqueIdentifier) {
        AdData adConfigLocal = adConfig;
        boolean loadInternally = adConfigLocal.loadInternally;

        AdBannerView banner = this.banner;
        // initializes the webView
        AdWebView webView = new AdWebView(banner.context);

        String file = FileStorage.instance.rootDir.getAbsolutePath() + File.separator + this.fileName;
        String path = "file:///" + file;
        webView.configure(banner.context, path, loadInternally);

        RelativeLayout cntr = this.container;
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        webView.setOnClickListener(banner);
        webView.setId(id);
        cntr.addView(webView);
        View view = null;
        AdSpace adSpaceLocal = adSpace;
        // with a click URL, a transparent button on top takes the clicks
        if (adSpaceLocal.clickable && adSpaceLocal.content != null && adSpaceLocal.content.length() > 0) {
            view = new Button(banner.context);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setId(id);
            view.setOnClickListener(banner);
            // initializes the button's layout params
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            cntr.addView(view);
        } else {
            webView.replacements = adConfigLocal.urlReplacements;
            webView.urlInterceptor = banner.urlFilter;
        }

        // indicates that the container is already a child of the banner
        boolean inCont = false;
        // finds out if the container is in the children of the banner
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (cntr.equals(banner.getChildAt(i))) {
                inCont = true;
            }
        }

        // adds container to banner
        if (!inCont) {
            banner.addView(cntr);

            int i = adSpaceLocal.slot;
            // keeps the container as the primary or the secondary view
            if (i == 2) {
                banner.secondaryView = cntr;
            } else if (i == 1) {
                banner.primaryView = cntr;
            }
            System.out.println("add webview " + tag);
        }

        // calls the callback
        BitmapCallback callback = banner.loadCallback;
        if (callback != null) {
            callback.onBitmapLoaded(null);
        }

        // brings the logo view to the front if included
        View watermark = banner.logoView;
        if (watermark != null) {
            watermark.bringToFront();
        }
    }
}

// Stand-in for JD Kepler (outside code that can't be had here): the JD shop page, with its parts under the names the app uses: t the activity, v the web view, E the "more" menu, G the no-network view, m "loading login", n "logged in", q the URL to go back to after login, Q the menu state.
package com.kepler.jd.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.List;

public class JdView extends FrameLayout {

    public static final String HOME_URL = "https://m.jd.com/";
    public static final String SEARCH_URL = "https://so.m.jd.com/ware/search.action?keyword=";

    public Activity t;
    public WebView v;
    public View E;
    public View G;
    public boolean m;
    public boolean n;
    public String q;
    public int Q;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public JdView(Context context) {
        super(context);
    }

    /** Puts the login cookies into the web view's cookie store for jd.com. */
    public static void b(JdView view, List cookies) {
        if (cookies == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (Object cookie : cookies) {
            if (cookie != null) {
                manager.setCookie(".jd.com", cookie.toString());
            }
        }
    }

    /** The handler that runs work on the page's thread. */
    public static Handler c(JdView view) {
        return view.handler;
    }

    /** Searches JD for the keyword. */
    public void w(String keyword) {
        if (v != null) {
            v.loadUrl(SEARCH_URL + Uri.encode(keyword));
        }
    }

    /** Goes to the JD home page. */
    public void g() {
        if (v != null) {
            v.loadUrl(HOME_URL);
        }
    }
}

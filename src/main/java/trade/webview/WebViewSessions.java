/*
 * Maps WebViews to their sessions through an LRU cache keyed by the string form of each view's
 * hash code. bindSession stores that hash code as a view tag under a resource id looked up by
 * name, and getSession reads the tag back to find the session.
 */
package trade.webview;

import android.app.Application;
import android.util.LruCache;
import android.webkit.WebView;

import app.config3.AppConfig;

import support.AccountHelper;

public abstract class WebViewSessions {

    /**
     * Holds at most 30 sessions; binding a 31st evicts the least recently used one, after which
     * getSession returns null for its view.
     */
    public static final LruCache<String, WebViewSession> viewSessions = new LruCache<>(30);

    public static WebViewSession getSession(WebView view) {
        WebViewSession session = null;
        if (view != null) {
            Application app = AppConfig.application;
            // With no application there is no key, so the lookup falls through to null.
            Integer keyId = app != null ? Integer.valueOf(AccountHelper.getIdentifier(app, "layout", "com_alibaba_bc_layout")) : null;
            Object tag = keyId != null ? view.getTag(keyId) : null;
            if (tag != null) {
                session = viewSessions.get(tag.toString());
            }
        }
        return session;
    }

    public static void bindSession(WebViewSession session) {
        if (session != null) {
            WebView view = (WebView) session.webViewRef.get();
            if (view != null) {
                Application app = AppConfig.application;
                Integer keyId = app != null ? Integer.valueOf(AccountHelper.getIdentifier(app, "layout", "com_alibaba_bc_layout")) : null;
                if (keyId != null) {
                    // The tag is the Integer hash code; in getSession, its toString gives the same
                    // decimal text as the cache key, for example 12345 and "12345".
                    view.setTag(keyId, view.hashCode());
                }
                // The session is cached even when no tag could be set, but getSession then cannot
                // find it.
                viewSessions.put(String.valueOf(view.hashCode()), session);
            }
        }
    }
}

/*
 * Shared static registries: observers and URL interceptors, both read by DelegatingWebViewClient.
 */
package app.webview.client;

import java.util.ArrayList;

public abstract class WebViewRegistry {

    public static final ArrayList observers = new ArrayList<>();
    public static final ArrayList interceptors = new ArrayList<>();

}

package web;

import http.HttpResponse;

/**
 * Result of fetching a page's HTML.
 */
public interface HtmlCallback {
    void onResponse(HttpResponse response);

    void onError(int code, String message);
}

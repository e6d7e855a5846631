package network;

import http.HttpResponse;

/**
 * Result of one HTTP call: the response, or an error code and message.
 */
public interface HttpCallback {
    void onResponse(HttpResponse response);

    void onError(int code, String message);
}

/*
 * Receives a request outcome: an error code and message, or an HttpResponse.
 */
package app.crypto;

import app.http.HttpResponse;

public interface Callback
{
    void onError(final int p0, final String p1);
    
    void onResponse(final HttpResponse p0);
}

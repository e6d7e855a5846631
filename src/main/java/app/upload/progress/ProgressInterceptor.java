/*
 * OkHttp interceptor that wraps a request body, and a response body, in progress-counting bodies
 * when ProgressManager holds listeners for the exact URL string. The request is checked before
 * chain.proceed and the response after it, each against its own map, so a URL can be tracked for
 * upload, download or both. A request or response without a body passes through unchanged.
 */
package app.upload.progress;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProgressInterceptor implements Interceptor {
    public final ProgressManager manager;

    public ProgressInterceptor(ProgressManager manager) {
        this.manager = manager;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        ProgressManager manager = this.manager;
        if (originalRequest != null && originalRequest.body() != null) {
            String url = originalRequest.url().toString();
            // The lookup uses the full URL text, so the scheme and query parameters must match the
            // registered key exactly.
            if (manager.requestListeners.containsKey(url)) {
                List requestListeners = (List) manager.requestListeners.get(url);
                Request.Builder builder = originalRequest.newBuilder();
                String method = originalRequest.method();
                RequestBody requestBody = originalRequest.body();
                ProgressRequestBody progressBody = new ProgressRequestBody();
                progressBody.delegate = requestBody;
                progressBody.listeners = requestListeners;
                // newBuilder keeps the URL and headers; only the body is swapped, and the method
                // stays the same.
                originalRequest = builder.method(method, progressBody).build();
            }
        }

        Response originalResponse = chain.proceed(originalRequest);
        if (originalResponse != null && originalResponse.body() != null) {
            // The URL comes from the response's own request, which can differ from the one sent
            // when a redirect was followed, so response listeners must be keyed by the final URL.
            String url = originalResponse.request().url().toString();
            if (manager.responseListeners.containsKey(url)) {
                List responseListeners = (List) manager.responseListeners.get(url);
                Response.Builder builder = originalResponse.newBuilder();
                ResponseBody responseBody = originalResponse.body();
                ProgressResponseBody progressBody = new ProgressResponseBody();
                progressBody.delegate = responseBody;
                progressBody.listeners = responseListeners;
                originalResponse = builder.body(progressBody).build();
            }
        }

        return originalResponse;
    }
}

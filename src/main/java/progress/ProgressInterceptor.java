package progress;

import java.io.IOException;

import app.net.progress.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each network response body so the bytes read from it are counted (image load progress).
 */
public final class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        ProgressResponseBody body = new ProgressResponseBody();
        body.wrapped = response.body();
        return response.newBuilder().body(body).build();
    }
}

package api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import error.ErrorHandler;
import player.callback.ErrorCallback;

/**
 * A passport request: the address of its endpoint and the form POST to it. The answer (its text,
 * or parsed into the bean class when one is given) or the failure reaches the callback on the main
 * thread, with the request's code.
 */
public class ApiRequest extends ErrorHandler {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String url;

    /** A request needs someone to tell its result to. */
    public static void checkCallback(Object callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null");
        }
    }

    /** Checks that the endpoint is set before the request is built. */
    public void prepare() {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("url of the request is not set");
        }
    }

    public void post(final ErrorCallback callback, final Class beanClass, Map params, final int code) {
        prepare();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                form.add(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        Log.d("ApiRequest", "post " + code + " " + url);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e, code);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final int status = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // with a bean class the answer goes parsed, else as its text
                            Object result;
                            try {
                                result = beanClass == null ? body : new Gson().fromJson(body, beanClass);
                            } catch (JsonParseException e) {
                                callback.onError(new IOException(e), code);
                                return;
                            }
                            callback.onResult(code, result);
                        } else {
                            callback.onError(new IOException("HTTP " + status), code);
                        }
                    }
                });
            }
        });
    }
}

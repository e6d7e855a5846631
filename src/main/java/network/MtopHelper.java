package network;

import android.text.TextUtils;

import com.google.gson.Gson;

import player.callback.ErrorCallback;

/**
 * Passes the raw answer of a passport call to its listener: parsed into the bean class when one
 * is given, else as the raw text (the listener parses passport answers itself). An answer that
 * cannot be parsed is reported as an error.
 */
public class MtopHelper {
    private static final Gson GSON = new Gson();

    public static void handleResponse(MtopHelper owner, String body, ErrorCallback listener, Class beanClass, int requestCode) {
        if (listener == null) {
            return;
        }
        if (beanClass == null || beanClass == String.class) {
            listener.onResult(requestCode, body);
            return;
        }
        if (TextUtils.isEmpty(body)) {
            listener.onError(new IllegalStateException("empty answer"), requestCode);
            return;
        }
        Object bean;
        try {
            bean = GSON.fromJson(body, beanClass);
        } catch (RuntimeException e) {
            listener.onError(e, requestCode);
            return;
        }
        listener.onResult(requestCode, bean);
    }
}

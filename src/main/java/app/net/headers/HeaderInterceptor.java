/*
 * OkHttp interceptor that rewrites each request's headers. It refreshes a signature and a user id
 * in a map held by MediaHandler, then replaces User-Agent. It appends every entry of the
 * constructor's map before passing the request on.
 */
package app.net.headers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.config4.AppConstants;
import app.device.EventTracker;
import app.device.SessionManager;
import app.media.MediaHandler;
import app.passport.PassportManager;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    /**
     * Extra headers added to every request; null turns off all rewriting. Keys and values must be
     * Strings or the casts in intercept throw.
     */
    public final Map headers;

    public HeaderInterceptor(Map map) {
        this.headers = map;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Log.e("http_get", "intercept:=============> HeaderInterceptor");
        Request request = chain.request();
        Map map = this.headers;
        // With no header map the request passes on untouched, including its original User-Agent.
        if (map == null) {
            return chain.proceed(request);
        }
        MediaHandler instance = MediaHandler.getInstance();
        if (instance.target != null) {
            // The MediaHandler's context serves as a mutable header map. Signature is refreshed on
            // every request, while X-uuid is filled only when it is absent or empty.
            Map sharedHeaders = (Map) instance.context;
            sharedHeaders.put("Signature", PassportManager.getInstance().getSignature());
            if (TextUtils.isEmpty((CharSequence) sharedHeaders.get("X-uuid"))) {
                Context appContext = EventTracker.context;
                SessionManager sessionManager = SessionManager.getInstance();
                String message = "get uid by room: " + (String) sessionManager.holder;
                Log.e((String) sessionManager.delegate, message);
                sharedHeaders.put("X-uuid", (String) sessionManager.holder);
            }
        }
        Request.Builder builder = request.newBuilder();
        // An empty User-Agent is sent whenever MediaHandler has no target.
        String userAgent = MediaHandler.getInstance().target == null ? "" : AppConstants.userAgent;
        builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
        // addHeader appends, so a name already on the request keeps both values.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}

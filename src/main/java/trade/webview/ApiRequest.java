/*
 * Multi-purpose request object whose meaning depends on type, which only the constructors set.
 * Type 3 packs the arguments of a RequestExecutor call, and setSource runs them with a fresh
 * RequestDispatcher. Type 4 wraps a PushProxy, and toString prints its method, url and tag. Type 2
 * starts with empty maps for body, headers and tag. The five Object fields are cast by type, so a
 * method meant for another type fails with a ClassCastException.
 */
package trade.webview;

import android.text.TextUtils;

import app.listeners.ItemCallback;
import app.push.PushProxy;
import app.request3.RequestDispatcher;
import app.request3.RequestExecutor;

import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.meizu.r.d_2;

import app.util.CommonUtils;

import app.http.HeadersBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import result.ResultListener2;

public final class ApiRequest implements ItemCallback {
    public final int type;
    public Object headers;
    public Object tag;
    public Object url;
    public Object body;
    public Object method;

    public ApiRequest() {
        this.type = 0;
    }

    /**
     * The given index is ignored; the wrapped callback always receives 1000.
     */
    @Override
    public void setIndex(int index) {
        ((ItemCallback) url).setIndex(1000);
    }

    /**
     * Copies each entry into the headers map, which only type 2 creates; every key and value must
     * be a String.
     */
    public void putHeaders(LinkedHashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ((HashMap) headers).put((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * Reads headers as a string: false when it is null, empty or the literal text null.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty((String) headers) && !((String) headers).equals("null");
    }

    @Override
    public String toString() {
        switch (type) {
            case 4: {
                return "Request{method=" + ((String) method) +
                        ", url=" + ((com.meizu.t.a_2) url) +
                        ", tag=" + ((ApiRequest) tag == this ? null : (ApiRequest) tag) +
                        '}';
            }
            default: {
                return super.toString();
            }
        }
    }

    public ApiRequest(String method, int type) {
        this.type = type;
        switch (type) {
            case 2:
                this.url = d_2.MEDIUM;
                this.body = new HashMap();
                this.headers = new HashMap();
                this.tag = new HashMap();
                this.method = method;
                break;
            default:
                // Every type other than 2 gets only a method and an empty map as its tag.
                HashMap map = new HashMap();
                this.method = method;
                this.tag = map;
                break;
        }
    }

    @Override
    public void setSource(ApiRequest source) {
        // Each call sets a new dispatcher, replacing any earlier one on the executor, before it
        // executes.
        RequestDispatcher requestDispatcher = new RequestDispatcher(0);
        ((RequestExecutor) tag).setDispatcher(requestDispatcher);
        ((RequestExecutor) tag).execute((Iterator) method, source, (ItemCallback) url, (WebViewSession) body, (ResultListener2) headers, false);
    }

    public ApiRequest(PushProxy proxy) {
        this.type = 4;
        this.url = (com.meizu.t.a_2) proxy.target;
        this.method = (String) proxy.value;
        HeadersBuilder buffer = (HeadersBuilder) proxy.buffer;
        // Wraps the proxy's headers builder in a dispatcher that is kept as the body.
        this.body = new CallbackDispatcher2(buffer);
        this.headers = (CommonUtils) proxy.extra;
        // Self reference that toString relies on to avoid recursion.
        this.tag = this;
    }

    /**
     * Type 3: stores the executor and the call arguments for setSource to replay.
     */
    public ApiRequest(RequestExecutor dispatcher, Iterator method, ItemCallback callback, WebViewSession session, ResultListener2 listener) {
        this.type = 3;
        this.tag = dispatcher;
        this.method = method;
        this.url = callback;
        this.body = session;
        this.headers = listener;
    }
}

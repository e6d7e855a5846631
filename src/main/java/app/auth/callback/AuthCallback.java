/*
 * Holds several small, unrelated objects in one class, and the kind set by each constructor
 * decides what the three shared fields mean. Kind 6 holds show parameters that toString prints.
 * Kind 4 fills params with device details. Kind 2 names a chain of ParamNode entries that toString
 * renders as name{a=1, b=2}. Kind 3 carries the ConfigStore, Context and MtopHelper that
 * onResponse and onError cast back out. Kind 0 is the lazily built singleton. Because the fields
 * are Object and are cast per kind, calling a method meant for another kind fails with a
 * ClassCastException.
 */
package app.auth.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import app.crypto.Callback;
import app.crypto.ConfigStore;
import app.crypto.PrefsUtil;
import app.http.HttpResponse;
import mtop.MtopHelper;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

// Shared holder for several small objects; kind selects which fields are used and how.
public final class AuthCallback implements Callback {

    /**
     * Set only inside the synchronized block of getInstance; volatile so a thread taking the
     * unsynchronized fast path never sees a half-built object.
     */
    public static volatile AuthCallback instance;

    public Object params;
    public Object callback;
    public Object payload;

    public final int kind;

    /**
     * Kind 6: toString prints payload as openType and params as clientType; callback stays null,
     * so backUrl prints as 'null'.
     */
    public AuthCallback() {
        kind = 6;
        payload = OpenType.Auto;
        params = "taobao";
    }

    public AuthCallback(final int kind) {
        this.kind = kind;
    }

    /**
     * p is not read. The three maps must exist before putParam runs, because putParam casts params
     * to HashMap; for example, RELEASE "13" stores ot = "android-13".
     */
    public AuthCallback(final InitParams p) {
        kind = 4;
        this.payload = new HashMap<>();
        this.callback = new HashMap<>();
        this.params = new HashMap<>();
        putParam("ot", "android-" + Build.VERSION.RELEASE);
        putParam("ov", Build.DISPLAY);
        putParam("dm", Build.MODEL);
        putParam("df", Build.MANUFACTURER);
        CommonUtils.logVerboseFormatted("c", "Subject created successfully.");
    }

    /**
     * callback and params both start at the same root node; toString begins at root.next, so the
     * root itself is never printed.
     */
    public AuthCallback(final String name) {
        kind = 2;
        payload = name;
        ParamNode root = new ParamNode(2);
        this.callback = root;
        this.params = root;
    }

    /**
     * Kind 3 is the only layout that onResponse and onError can cast without failing.
     */
    public AuthCallback(final ConfigStore cfg, final Context ctx, final MtopHelper ack) {
        kind = 3;
        this.params = cfg;
        this.payload = ctx;
        this.callback = ack;
    }

    /**
     * Double-checked locking: the second null test stops two threads that both passed the first
     * test from each creating an instance.
     */
    public static AuthCallback getInstance() {
        if (instance == null) {
            synchronized (AuthCallback.class) {
                if (instance == null) {
                    AuthCallback created = new AuthCallback(0);
                    created.callback = null;
                    created.params = null;
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * params wins when non-null, otherwise payload is returned; both fields must hold a
     * ShanYanUIConfig or null, since each is cast.
     */
    public ShanYanUIConfig getUiConfig() {
        ShanYanUIConfig u = (ShanYanUIConfig) params;
        return u != null ? u : (ShanYanUIConfig) payload;
    }

    /**
     * A null or empty value, or an empty key, is dropped, so a blank Build field leaves no entry;
     * k itself must be non-null.
     */
    public void putParam(final String k, final String v) {
        if (v == null || k.isEmpty() || v.isEmpty()) {
            return;
        }
        ((HashMap) params).put(k, v);
    }

    @Override
    public void onError(final int state, final String detail) {
        // state and detail are ignored; the listener only learns that the request failed.
        MtopHelper listener = (MtopHelper) callback;
        if (listener != null) {
            listener.notifyResult(new Boolean[]{false});
        }
    }

    @Override
    public void onResponse(final HttpResponse response) {
        MtopHelper listener = (MtopHelper) callback;
        ConfigStore config = (ConfigStore) params;
        Context context = (Context) payload;
        try {
            // The body must be a JSON string; a parse failure or any throw from parseConfig lands
            // in the catch below.
            JSONObject deviceJson = new JSONObject((String) response.body);
            config.parseConfig(deviceJson);

            long now = System.currentTimeMillis();
            ArrayList entries = PrefsUtil.entries;
            // Mode 0 is a private preferences file; apply writes the fetch time asynchronously.
            SharedPreferences.Editor editor = context.getSharedPreferences("auth_shared", 0).edit();
            editor.putLong("time", now);
            editor.apply();
            // The raw body is cached only after parseConfig succeeded, so an unparseable body is
            // never stored.
            PrefsUtil.putString(context, "configm", (String) response.body);

            if (listener != null) {
                listener.notifyResult(new Boolean[]{true});
            }
        } catch (Throwable e) {
            // Any Throwable falls back to the cached config, and the listener is told false.
            config.loadCached(context);
            if (listener != null) {
                listener.notifyResult(new Boolean[]{false});
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 6:
                return "AlibcShowParams{" + "isClose=" + true +
                        ", openType=" + payload +
                        ", nativeOpenFailedMode=" + null +
                        ", backUrl='" + callback + '\'' +
                        ", clientType='" + params + '\'' +
                        ", title='" + null + '\'' +
                        ", isShowTitleBar=" + true +
                        ", isProxyWebview=" + true +
                        '}';
            // For payload "Point" with nodes x=1 and y=int[]{2,3}, the result is "Point{x=1, y=[2,
            // 3]}".
            case 2: {
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) payload);
                sb.append('{');
                ParamNode head = (ParamNode) ((ParamNode) callback).next;
                String sep = "";
                while (head != null) {
                    Object val = head.value;
                    sb.append(sep);
                    String name = (String) head.name;
                    // A node with a null name prints its value alone, still separated by ", ".
                    if (name != null) {
                        sb.append(name).append('=');
                    }
                    if (val != null && val.getClass().isArray()) {
                        // Wrapping the value in a one-element array lets deepToString handle
                        // primitive and nested arrays: "[[2, 3]]" becomes "[2, 3]" once the outer
                        // brackets are cut.
                        String arrStr = Arrays.deepToString(new Object[]{val});
                        sb.append(arrStr, 1, arrStr.length() - 1);
                    } else {
                        sb.append(val);
                    }
                    head = (ParamNode) head.next;
                    sep = ", ";
                }
                sb.append('}');
                return sb.toString();
            }
            default:
                // Kinds 0, 3 and 4 fall back to Object.toString.
                return super.toString();
        }
    }
}

package cookie;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Cookie;

/**
 * A cookie as kept in the preferences (JSON of name, value, expiry, domain, path). Two cookies
 * are the same when their key (scheme, domain, path, name) is, so a newer one replaces the older.
 */
public class PersistentCookie {
    public final Cookie cookie;

    public PersistentCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /** Reads a cookie back from its stored JSON. */
    public PersistentCookie(String encoded) throws JSONException {
        JSONObject json = new JSONObject(encoded);
        String domain = json.getString("domain");
        Cookie.Builder builder = new Cookie.Builder()
                .name(json.getString("name"))
                .value(json.getString("value"))
                .expiresAt(json.getLong("expiresAt"))
                .path(json.optString("path", "/"));
        builder.domain(domain.startsWith(".") ? domain.substring(1) : domain);
        this.cookie = builder.build();
    }

    public String key() {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PersistentCookie && ((PersistentCookie) other).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}

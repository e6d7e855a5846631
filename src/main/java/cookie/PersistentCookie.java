package cookie;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Cookie;

/**
 * A cookie as kept in the preferences (JSON of name, value, expiry, domain, path and the secure,
 * httpOnly, hostOnly and persistent flags). Two cookies are the same when their key (scheme,
 * domain, path, name) is, so a newer one replaces the older.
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
                .path(json.optString("path", "/"));
        // Entries stored without the flags read back as before: persistent, neither secure,
        // httpOnly nor host-only.
        if (json.optBoolean("persistent", true)) {
            builder.expiresAt(json.getLong("expiresAt"));
        }
        domain = domain.startsWith(".") ? domain.substring(1) : domain;
        if (json.optBoolean("hostOnly")) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        if (json.optBoolean("secure")) {
            builder.secure();
        }
        if (json.optBoolean("httpOnly")) {
            builder.httpOnly();
        }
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

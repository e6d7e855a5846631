/*
 * Base for handlers that claim URLs by a fixed prefix and handle them; matches is a case-sensitive
 * startsWith test.
 */
package com.braneza.voguemini.utils.helper;

import android.net.Uri;

public abstract class UrlPrefixHandler {
    public boolean enabled;
    public String prefix;

    public UrlPrefixHandler(String prefix) {
        enabled = true;
        this.prefix = prefix;
    }

    public boolean matches(String url) {
        return url.startsWith(prefix);
    }

    public abstract void handle(Uri uri);

    /**
     * Leaves prefix null and enabled false, so matches throws NullPointerException until prefix is
     * set.
     */
    public UrlPrefixHandler() {}
}

// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a checked http(s) URL; h is its text and e(String) parses one (null when it is not an http(s) URL).
package com.meizu.t;

import java.net.MalformedURLException;
import java.net.URL;

public class a_2 {

    public final String h;

    private a_2(String url, String scheme, String host) {
        this.h = url;
    }

    public static a_2 e(String url) {
        if (url == null) {
            return null;
        }
        try {
            URL parsed = new URL(url);
            String scheme = parsed.getProtocol();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return null;
            }
            if (parsed.getHost() == null || parsed.getHost().isEmpty()) {
                return null;
            }
            return new a_2(url, scheme.toLowerCase(), parsed.getHost());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return h;
    }
}

package request;

import java.util.HashMap;

/**
 * A URL opened in a trade web view, with the values the config processors attach to it.
 */
public final class UrlRequest {
    public Object url;
    public final int type;
    public Object extras = new HashMap();

    public UrlRequest(String url, int type) {
        this.url = url;
        this.type = type;
    }
}

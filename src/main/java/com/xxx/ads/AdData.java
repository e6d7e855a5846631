/*
 * Holds a data resource: a key/value pair, an enabled flag, a JSON payload, and the link options
 * for opening in place and replacing URLs.
 */
package com.xxx.ads;

import org.json.JSONObject;

/**
 * 数据资源
 */
public final class AdData extends AdResource {
    public String key;
    public String value;
    public boolean enabled;
    public JSONObject json;
    public boolean loadInternally;      // 链接是否留在 WebView 内打开（blank）
    public JSONObject urlReplacements;  // 链接替换表（replace）

    /**
     * Writes the url field inherited from AdResource, since AdData declares no url of its own.
     */
    public final void setPackageUrl(String url) {
        this.url = url;
    }

    public final void setBlank(boolean blank) {
        this.loadInternally = blank;
    }

    public final void setReplace(JSONObject replace) {
        this.urlReplacements = replace;
    }
}

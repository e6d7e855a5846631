package com.xxx.ads;

import org.json.JSONObject;

/**
 * 数据资源
 */
public final class AdData extends AdResource {
    /**
     * Plain holder; enabled starts false and json null.
     */
    public String key;
    public String value;
    public boolean enabled;
    public JSONObject json;
}

/*
 * Plain holder of an id, a type and a url as public strings, with a readable toString.
 */
package com.braneza.voguemini.bean;

public class OpenInfoBean {
    public String id;
    public String type;
    public String url;

    @Override
    public String toString() {
        return "OpenInfoBean{id='" + id + "', type='" + type + "', url='" + url + "'}";
    }
}

/*
 * Four public string fields, each starting as an empty string rather than null.
 */
package com.braneza.voguemini.bean;

public class AdInfoBean {

    public String fucheng = "";
    public String uitype = "";
    public String alt = "";
    public String rel = "";
}

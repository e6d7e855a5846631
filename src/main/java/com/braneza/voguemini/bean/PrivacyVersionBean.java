/*
 * Pairs a boolean agreement flag, false by default, with a version string that starts null.
 */
package com.braneza.voguemini.bean;

public class PrivacyVersionBean {

    public boolean agreeState;

    public String version;

}

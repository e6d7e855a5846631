// Stand-in for JD Kepler (outside code that can't be had here): extra values passed along when a JD page is opened.
package com.kepler.jd.sdk.bean;

import java.io.Serializable;

public class KeplerAttachParameter implements Serializable {

}

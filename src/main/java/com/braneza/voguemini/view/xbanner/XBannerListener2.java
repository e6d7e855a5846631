/*
 * Empty marker interface; implementing it requires no methods.
 */
package com.braneza.voguemini.view.xbanner;

public interface XBannerListener2 {
}

package com.braneza.voguemini.view.xbanner;

/**
 * Set on XBanner by its owner; while it is absent the pager adapter binds no data to the cells.
 */
public interface XBannerListener {
}

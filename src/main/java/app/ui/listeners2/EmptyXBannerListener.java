/*
 * Implements XBannerListener without declaring any methods, so it adds no behaviour of its own.
 */
package app.ui.listeners2;

import com.braneza.voguemini.view.xbanner.XBannerListener;

public final class EmptyXBannerListener implements XBannerListener {
}

/*
 * Builds a BannerContentLayout from AdUtils badge data and routes its clicks to the host. It then
 * adds the layout at the host's top right, shifted inward past any gap around the video view and
 * past each enabled button.
 */
package com.xxx.banner;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.xxx.util.AdUtils;
import com.xxx.ad.spec.BadgeData;

final class OverlayAdder implements Runnable {
  @Override
  public final void run() {
    int duration = host.player.duration;
    int adDuration = 0;

    // A positive value is divided by 1000 and truncated, so 15500 gives 15. Zero or negative
    // leaves 0.
    if (duration > 0) {
      adDuration = duration / 1000;
    }

    BadgeData bd = AdUtils.parseAdSpec(adDuration, host.config.closeBtn,
        host.config.skipSpec);
    host.clickTracker = new BannerContentLayout(host.context, bd);
    host.clickTracker.setId(9999);
    host.clickTracker.setOnClickListener(host);

    FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) host.player.getVideoView().getLayoutParams();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    // If the host is taller than the video view, the top margin is half the height gap, e.g. (1920
    // - 608) / 2 = 656. Otherwise the right margin is half the width gap.
    if (host.getHeight() > fp.height) {
      lp.topMargin = (host.getHeight() - fp.height) / 2;
    }
    else {
      lp.rightMargin = (host.getWidth() - fp.width) / 2;
    }

    lp.topMargin += 10;
    lp.rightMargin += 10;
    lp.gravity = Gravity.TOP | Gravity.RIGHT;

    // Each of these settings that is on adds one button width: buttonSizePx 48 with two on gives
    // 10 + 96 = 106.
    if (host.config.isValidDuration())
      lp.rightMargin += host.buttonSizePx;
    if (host.config.showLogo == 1)
      lp.rightMargin += host.buttonSizePx;
    if (host.config.skipMode == 1)
      lp.rightMargin += host.buttonSizePx;
    if (host.config.showLabel == 1)
      lp.rightMargin += host.buttonSizePx;

    host.addView(host.clickTracker, lp);
  }

  // -----------------------------------------------------------------------
  public QuabevikVideoView host;
}

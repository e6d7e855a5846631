/*
 * Handler that leaves every message it receives without effect.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler {
  @Override
  public final void handleMessage(final Message msg) {
    int none = TextBannerView.NONE;
  }
}

package com.quabevik.main;

import android.os.Handler;

/**
 * Made by the banner when it is built, which keeps no reference to it; nothing sends it a
 * message. Like EmptyHandler it has no overrides.
 */
final class ResumeHandler extends Handler {
    public ResumeHandler(QuabevikBannerAd banner) {
    }
}

package com.xxx.banner;

final class ToggleRestoreRunnable implements Runnable {
    public ToggleClickListener owner;

    @Override
    public final void run() {
        ToggleClickListener l = owner;
        l.target.loadUrl(l.banner.imageItem.expandedUrl, String.valueOf(l.banner.imageItem.expandedUrl.hashCode()));
        l.canToggle = true;
    }
}

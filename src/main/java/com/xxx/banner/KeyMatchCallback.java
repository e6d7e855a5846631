package com.xxx.banner;

import com.xxx.device.ResultCallback;

final class KeyMatchCallback implements ResultCallback {
    public AdBannerView target;
    public String key;
    public String value;
    @Override
    public final void onResult(Object uniqueIdentifier) {
        // The loader posts whether the package was unpacked.
        if (Boolean.TRUE.equals(uniqueIdentifier)) {
            target.loadLocalHtml(value);
        }
    }
}

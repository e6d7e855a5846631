package com.xxx.banner;

import com.xxx.device.ResultCallback;

final class KeyMatchCallback implements ResultCallback {
    public AdBannerView target;
    public String key;
    public String value;
    @Override
    public final void onResult(Object uniqueIdentifier) {
        if (key.equals((String) uniqueIdentifier)) {
            target.loadLocalHtml(value);
        }
    }
}

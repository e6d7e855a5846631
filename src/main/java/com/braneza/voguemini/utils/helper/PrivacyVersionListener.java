/*
 * ErrorCallback that keeps the stored privacy version in step with the version returned by a
 * version request; errors are ignored.
 */
package com.braneza.voguemini.utils.helper;

import android.text.TextUtils;

import com.braneza.voguemini.bean.PrivacyVersionBean;
import com.braneza.voguemini.bean.VersionBean;
import player.callback.ErrorCallback;

public final class PrivacyVersionListener implements ErrorCallback {
    public PrivacyVersionListener(CallbackDispatcher2 helper) {
        this.helper = helper;
    }

    public final CallbackDispatcher2 helper;

    @Override
    public final void onError(Throwable error, int reqCode) {

    }

    @Override
    public final void onResult(int reqCode, Object bean) {
        // A bean of any other type, or an empty privacyVersion, leaves the stored version
        // untouched.
        if (bean != null && bean instanceof VersionBean) {
            String newVersion = ((VersionBean) bean).getData().privacyVersion;
            if (!TextUtils.isEmpty(newVersion)) {
                PrivacyVersionBean privacyVersionBean = (PrivacyVersionBean) helper.payload;
                if (privacyVersionBean == null) {
                    helper.savePrivacyVersion(newVersion);
                }
                // payload is read again after the possible save above, so the comparison sees
                // whatever that call left there; a second save happens only when the stored
                // version differs from the new one.
                privacyVersionBean = (PrivacyVersionBean) helper.payload;
                if (privacyVersionBean != null) {
                    if (!privacyVersionBean.version.equals(newVersion)) {
                        helper.savePrivacyVersion(newVersion);
                    }
                }
            }
        }
    }
}

/*
 * Clickable span for the main privacy name: it paints in the given color, underlined only when the
 * config asks for it, and on tap opens privacy entry 0.
 */
package app.auth.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.auth.state.SdkState;
import app.netcheck.ShanYanUtils;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import jd.IssueInfoStore;

public final class PrivacyNameSpan extends ClickableSpan {

    public final int color;
    public final ShanYanUIConfig uiConfig;

    public PrivacyNameSpan(ShanYanUIConfig uiConfig, int color) {
        this.uiConfig = uiConfig;
        this.color = color;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        try {
            ShanYanUIConfig uiConfig = this.uiConfig;
            // A null config falls back to no underline rather than failing.
            if (uiConfig != null && uiConfig.isPrivacyNameUnderline()) {
                ds.setUnderlineText(true);
            } else {
                ds.setUnderlineText(false);
            }
            ds.setColor(this.color);
            ds.clearShadowLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View widget) {
        try {
            // Uses the URL and name stored in SdkState rather than values held by this span, so
            // the link opened reflects whatever SdkState holds at tap time.
            IssueInfoStore.showPrivacy(0, SdkState.privacyUrl, SdkState.privacyName);
        } catch (Exception e) {
            e.printStackTrace();
            ShanYanUtils.logException("ExceptionShanYanTask", "clickableSpan1 Exception_e=",e);
        }
        // Sits outside the try, so tracking still happens when opening the entry throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}

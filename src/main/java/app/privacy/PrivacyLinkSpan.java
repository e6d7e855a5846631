/*
 * A clickable span for links in the privacy text, drawn in a fixed colour without underline. It
 * opens a privacy web page chosen by action: 0 opens page 2, and any other action opens page 1.
 */
package app.privacy;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.navigation.SkipHelper;

import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PrivacyLinkSpan extends ClickableSpan {

    public final PrivacyActivity activity;
    public final int action;

    public PrivacyLinkSpan(PrivacyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void updateDrawState(TextPaint textPaint) {
        // Replaces the default link style with colour #018589 and no underline, whatever the
        // surrounding text colour.
        textPaint.setColor(Color.parseColor("#018589"));
        textPaint.setUnderlineText(false);
    }

    public void onClick(View view) {
        switch (action) {
            case 0:
                // Each click also sends a view-click tracking event after opening the page.
                SkipHelper.openPrivacyWeb(2, this.activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                // Every action other than 0, including unexpected ones, opens page 1.
                SkipHelper.openPrivacyWeb(1, this.activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}

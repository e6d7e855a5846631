/*
 * Clickable span for a privacy link that paints its text transparent, underlined only when the
 * flag is set, and forwards taps to a PrivacyClickListener.
 */
package app.auth.callback;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PrivacyLinkSpan extends ClickableSpan {
    public PrivacyClickListener clickListener;
    public boolean underline;

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        try {
            if(underline) {
                ds.setUnderlineText(true);
            }else {
                ds.setUnderlineText(false);
            }
            ds.setColor(Color.TRANSPARENT);
            ds.clearShadowLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View widget) {
        // clickListener has no default and must be assigned before the first tap.
        clickListener.onClick(widget);
        // Clearing the highlight color hides the pressed-link background a TextView draws after a
        // tap.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}

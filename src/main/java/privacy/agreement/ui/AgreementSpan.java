/*
 * Makes a run of agreement text clickable. A tap opens PrivacyContentActivity with a "type" extra
 * chosen by linkType, and drawing renders the text in a fixed color without underline. The context
 * for the launch is the target of the view group's privacyClickListener, so nothing opens while
 * that listener is null, yet the click is always tracked.
 */
package privacy.agreement.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorlador.passport.view.AgreeViewGroup;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.privacy.PrivacyContentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import navigation.NavigationHelper;

/**
 * 协议文本部分点击监听
 */

public final class AgreementSpan extends ClickableSpan {

    public final AgreeViewGroup agreeView;
    public final int linkType;
    /**
     * Hex string parsed by Color.parseColor on every redraw, and fixed in the constructor.
     */
    public final String linkColor;


    public AgreementSpan(AgreeViewGroup agreeViewGroup, int linkType) {
        this.linkType  = linkType;
        this.agreeView = agreeViewGroup;
        this.linkColor = "#018589";
    }

    @Override
    public void onClick(View widget) {
        // Only 0 selects the "service" document, and every other value, including unexpected ones,
        // falls to the "agree" document.
        switch (linkType){
            case 0: {
                Object listener = agreeView.privacyClickListener;
                if (listener != null){
                    // The listener's target must be a LoginRegisterActivity, or this cast throws
                    // ClassCastException.
                    Context context = (LoginRegisterActivity) agreeView.privacyClickListener.target;
                    Intent intent = new Intent(context, PrivacyContentActivity.class);
                    intent.putExtra("type", "service");
                    context.startActivity(intent);
                    // Runs after startActivity with the same context, passing 1 as its first
                    // argument in both branches.
                    NavigationHelper.afterStart(1, context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                break;
            }
            default: {
                Object listener = agreeView.privacyClickListener;
                if (listener != null){
                    Context context = (LoginRegisterActivity) agreeView.privacyClickListener.target;
                    Intent intent = new Intent(context, PrivacyContentActivity.class);
                    intent.putExtra("type", "agree");
                    context.startActivity(intent);
                    NavigationHelper.afterStart(1, context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(Color.parseColor(linkColor));
        // super is not called, so ClickableSpan's default link color and underline are replaced by
        // these two settings.
        paint.setUnderlineText(false);
    }
}

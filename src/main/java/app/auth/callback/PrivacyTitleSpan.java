/*
 * Clickable span for one of up to three extra privacy titles, picked by index. Drawing is the same
 * for every index: the given color, underlined only when the config enables it. A tap opens
 * privacy entry 1, 2 or 3 for index 0, 1 or anything else, naming it with the matching slot of the
 * config's title array or, when that slot is absent, the default name given at construction.
 */
package app.auth.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.netcheck.ShanYanUtils;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import jd.IssueInfoStore;

public final class PrivacyTitleSpan extends ClickableSpan {
    public final int index;
    public final ShanYanUIConfig config;
    public final String defaultName;
    public final String url;
    public final int color;

    /**
     * index selects both the privacy entry and the title slot; values other than 0 and 1 share the
     * third slot.
     */
    public PrivacyTitleSpan(ShanYanUIConfig uiConfig,String b_name,String b_url,int color,int index) {
        this.index = index;
        this.config = uiConfig;
        this.defaultName = b_name;
        this.url = b_url;
        this.color=color;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // All three branches draw identically, so index has no visible effect on styling.
        switch (index) {
            case 0:
                try {
                    if (config != null && config.isPrivacyNameUnderline()) {
                        ds.setUnderlineText(true);
                    } else {
                        ds.setUnderlineText(false);
                    }
                    ds.setColor(color);
                    ds.clearShadowLayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (config != null && config.isPrivacyNameUnderline()) {
                        ds.setUnderlineText(true);
                    } else {
                        ds.setUnderlineText(false);
                    }
                    ds.setColor(color);
                    ds.clearShadowLayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    if (config != null && config.isPrivacyNameUnderline()) {
                        ds.setUnderlineText(true);
                    } else {
                        ds.setUnderlineText(false);
                    }
                    ds.setColor(color);
                    ds.clearShadowLayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }
    @Override
    public final void onClick(View widget) {
        switch (index) {
            case 0:
                try {
                    // Title slot 0 is used only if the array exists and has at least one entry; a
                    // null or empty array falls back to defaultName.
                    IssueInfoStore.showPrivacy(1, url, config.getPrivacyTitleArray()!= null && config.getPrivacyTitleArray().length > 0 ? config.getPrivacyTitleArray()[0] : defaultName);
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "clickableSpan2 Exception_e=", e);
                }
                // Tracking runs after the try, so it still happens when opening the entry throws.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                break;
            case 1:
                try {
                    // With a one-entry title array, index 1 finds length 1, which is not above 1,
                    // and shows defaultName.
                    IssueInfoStore.showPrivacy(2, url, config.getPrivacyTitleArray()!= null && config.getPrivacyTitleArray().length > 1 ? config.getPrivacyTitleArray()[1] : defaultName);
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "clickableSpan3 Exception_e=", e);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                break;
            // Any index other than 0 or 1, for example 2 or 5, lands here and reads title slot 2.
            default:
                try {
                    IssueInfoStore.showPrivacy(3, url, config.getPrivacyTitleArray()!= null && config.getPrivacyTitleArray().length > 2 ? config.getPrivacyTitleArray()[2] : defaultName);
                } catch (Exception e) {
                    e.printStackTrace();
                    ShanYanUtils.logException("ExceptionShanYanTask", "clickableSpan4 Exception_e=", e);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                break;
        }
    }
}

/*
 * Handles a tap on one privacy agreement link by notifying, in order, up to three listeners held
 * in SdkState, then opening the in-app privacy page when the UI config allows it. Each listener is
 * optional and skipped when null. Any exception in this sequence is logged and swallowed, and the
 * tap is passed to the analytics tracker in every case.
 */
package app.auth.callback;

import android.content.Context;
import android.view.View;

import app.auth.state.SdkState;
import app.netcheck.ShanYanUtils;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import login.task.AuthPageListenerAdapter;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int index;
    public final Context context;
    public final String name;
    public final String url;
    public final String pageUrl;
    public final ShanYanUIConfig config;
    public PrivacyClickListener(int index,String name,String url,String pageUrl,ShanYanUIConfig config,Context context) {
        this.index=index;
        this.name=name;
        this.url=url;
        this.pageUrl=pageUrl;
        this.config=config;
        this.context=context;
    }
    @Override
    public final void onClick(View v) {
        try {
            OnClickPrivacyListener onClickPrivacyListener = SdkState.onClickPrivacyListener;
            int index = this.index;
            String url = this.url;
            String name = this.name;
            if (onClickPrivacyListener != null) {
                // Prefixing with an empty string turns a null name into the text "null" instead of
                // passing null.
                onClickPrivacyListener.getOnClickPrivacyStatus(index,
                        "" + name, url);
            }
            AuthPageListenerAdapter adapter = SdkState.authPageActionListener;
            if (adapter != null) {
                // Reports action type 1 with the link index and a combined label; name "Terms"
                // with url "u" gives "Terms|u".
                adapter.setAuthPageActionListener(
                        1, index,
                        name + "|" + url);
            }

            PricacyOnClickListener pricacyOnClickListener = SdkState.privacyOnClickListener;
            if (pricacyOnClickListener != null) {
                // This listener and the privacy page receive pageUrl, while the first listener
                // received url.
                pricacyOnClickListener.onClick(this.pageUrl, this.name);
            }
            final boolean privacyActivityEnabled = config.isPrivacyActivityEnabled();
            if (privacyActivityEnabled) {
                ShanYanUtils.openPrivacyActivity(context,
                        this.pageUrl, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShanYanUtils.logException("ExceptionShanYanTask", "clickableSpan1 Exception_e=", e);
        }
        // Sits outside the try, so a failing listener does not skip the tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Shows the privacy agreement in a CustomWebView loaded from AppConstants.privacyUrl, with cancel
 * and confirm buttons. Both buttons get a PrivacyCloseClickListener, with mode 0 for cancel and 1
 * for confirm.
 */
package com.braneza.voguemini.activity.setting;

import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.config4.AppConstants;
import app.ui.listeners.PrivacyCloseClickListener;

public class SettingPrivacyActivity extends BaseActivity {

    public CustomWebView webView;
    public TextView cancelView;
    public TextView okView;

    /**
     * Finishes first, then passes 0 as the enter animation and push_buttom_out as the exit
     * animation to overrideTransition.
     */
    public final void finish() {
        super.finish();
        this.overrideTransition(0, R.anim.push_buttom_out);
    }

    /**
     * The empty body does not call super, so the back key does not finish this screen.
     */
    public final void onBackPressed() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_privacy;
    }

    @Override
    public final void initViews() {
        this.webView = (CustomWebView) this.findViewById(R.id.setting_privacy_web);
        this.cancelView = (TextView) this.findViewById(R.id.setting_privacy_cancel);
        this.okView = (TextView) this.findViewById(R.id.setting_privacy_ok);
        // The URL goes through the analytics JS bridge hook and is then loaded into the web view
        // itself.
        JSHookAop.loadUrl(this.webView, AppConstants.privacyUrl);
        this.webView.loadUrl(AppConstants.privacyUrl);
        this.setTitle("隐私协议");
    }

    @Override
    public final void bindListeners() {
        this.cancelView.setOnClickListener(new PrivacyCloseClickListener(this, 0));
        this.okView.setOnClickListener(new PrivacyCloseClickListener(this, 1));
    }
}

/*
 * Hosts a single PrivacyFragment showing either the privacy policy (TYPE 1) or the service
 * agreement (any other TYPE). It sets the matching title on both the header view and the window,
 * then wires the close button.
 */
package com.braneza.voguemini.activity.privacy;

import android.os.Bundle;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.privacy.PrivacyFragment;

import app.config4.AppConstants;

import app.message.ClickHandler;

public class PrivacyWebActivity extends BaseActivity {

    @Override
    public final void bindListeners() {}

    @Override
    public final void initViews() {
        int type = getIntent().getIntExtra("TYPE", -1);
        // A missing extra gives -1 and any unknown value such as 5 also becomes 2, so the service
        // agreement is the fallback.
        if (type != 1 && type != 2) {
            type = 2;
        }

        TextView titleView = (TextView) findViewById(R.id.privacy_web_title);
        PrivacyFragment fragment = new PrivacyFragment();
        Bundle bundle = new Bundle();
        if (type == 1) {
            titleView.setText(getResources().getString(R.string.privacy_title));
            setTitle(R.string.privacy_title);
            bundle.putString("url", AppConstants.privacyUrl);
            bundle.putString("page", "agree");
        } else {
            titleView.setText(getResources().getString(R.string.service_title));
            setTitle(R.string.service_title);
            bundle.putString("url", AppConstants.serviceAgreementUrl);
            bundle.putString("page", "server");
        }
        fragment.setArguments(bundle);
        // replace keeps a single fragment in the container. commit runs asynchronously, after
        // initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.privacy_web_content, fragment).commit();

        findViewById(R.id.privacy_web_close).setOnClickListener(new ClickHandler(this,2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_web;
    }
    
}

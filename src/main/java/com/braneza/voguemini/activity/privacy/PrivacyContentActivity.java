/*
 * Shows the service agreement and the privacy policy as two PrivacyFragment pages in a ViewPager
 * with linked tabs. Each fragment gets a "url" from AppConstants and a "page" tag as arguments. An
 * Intent extra "type" of "agree" opens the screen on the privacy tab.
 */
package com.braneza.voguemini.activity.privacy;

import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.privacy.ClickDispatchListener;

import com.google.android.material.tabs.TabLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.privacyadapter.PrivacyAdapter;
import com.braneza.voguemini.fragment.privacy.PrivacyFragment;

import java.util.ArrayList;

import app.config4.AppConstants;

/**
 * 设置-使用协议
 * 注意：当隐私政策变动时，请检查该页面是否符合常规逻辑
 */
public class PrivacyContentActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ArrayList fragments;
    public String type="";
    public static final int DEFAULT_INT = 0;

    @Override
    public final AssetManager getAssets() {
        // Returns the AssetManager of the current Resources rather than the default context
        // lookup.
        return getResources().getAssets();
    }

    @Override
    public final void bindListeners() {
        findViewById(R.id.privacy_close).setOnClickListener(new ClickDispatchListener(this,0));
    }

    @Override
    public final void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.privacy_tab);
        viewPager = (ViewPager) findViewById(R.id.privacy_page);
        // type may be null when the extra is missing; the equals check below is written so null
        // simply keeps tab 0.
        type = getIntent().getStringExtra("type");
        Bundle agreementArgs = new Bundle();
        agreementArgs.putString("url", AppConstants.serviceAgreementUrl);
        agreementArgs.putString("page", "server");
        Bundle privacyArgs = new Bundle();
        privacyArgs.putString("url", AppConstants.privacyUrl);
        privacyArgs.putString("page", "agree");
        PrivacyFragment agreementFragment = new PrivacyFragment();
        agreementFragment.setArguments(agreementArgs);
        PrivacyFragment privacyFragment = new PrivacyFragment();
        privacyFragment.setArguments(privacyArgs);

        fragments = new ArrayList();
        // Order matters: index 0 must be the agreement and index 1 the privacy policy, matching
        // the titles array and the tab selected for "agree".
        fragments.add(agreementFragment);
        fragments.add(privacyFragment);

        PrivacyAdapter adapter = new PrivacyAdapter(getSupportFragmentManager());
        adapter.fragments = fragments;
        adapter.titles = new String[]{"用户服务协议", "隐私协议"};
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager removes existing tabs and rebuilds them from the adapter's titles, so
        // the two tabs added above are replaced. false stops the tabs from being refreshed when
        // the adapter changes.
        tabLayout.setupWithViewPager(viewPager, false);
        if ("agree".equals(type)) {
            tabLayout.getTabAt(1).select();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_content;
    }
}

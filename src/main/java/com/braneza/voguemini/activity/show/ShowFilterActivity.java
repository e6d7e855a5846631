/*
 * Hosts a two-tab filter screen: a ViewPager holding a brand fragment and a series fragment, tied
 * to a TabLayout. initViews reads both tab titles from string resources, creates each fragment
 * with an empty Bundle, gives the list to FilterAdapter and then widens each tab's side margins.
 * bindListeners wires the back and title clicks plus a page-change listener. Touches first hide
 * the keyboard before normal dispatch.
 */
package com.braneza.voguemini.activity.show;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.FilterAdapter;
import com.braneza.voguemini.fragment.show.BrandFragment;
import com.braneza.voguemini.fragment.show.SeriesFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.listener.FilterPageListener;

import java.util.ArrayList;

import app.crypto.AppHelper;

import app.util.CommonUtils;

public class ShowFilterActivity extends BaseActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ArrayList fragments;
    public FilterAdapter filterAdapter;
    public ViewPager viewPager;
    /**
     * Two titles for the two fragments. Index 0 goes to the brand page and index 1 to the series
     * page, matching the order of fragments.add.
     */
    public final String[] titles = new String[2];
    public String columnName;
    public View backView;
    public TextView titleView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboardOnOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_filter;
    }

    @Override
    public void bindListeners() {
        titleView.setOnClickListener(this);
        backView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new FilterPageListener(this));
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.img_back_show);
        tabLayout = findViewById(R.id.filter_tab_title);
        viewPager = findViewById(R.id.filter_page);

        titles[0] = getString(R.string.shows_filter_left);
        titles[1] = getString(R.string.shows_filter_right);
        titleView.setText(getString(R.string.shows_filter));
        columnName = CommonUtils.getTabTitle();
        filterAdapter = new FilterAdapter(getSupportFragmentManager());
        filterAdapter.titles = titles;
        fragments = new ArrayList();
        Bundle brandBundle = new Bundle();
        Fragment brandFragment = new BrandFragment();
        brandFragment.setArguments(brandBundle);
        fragments.add(brandFragment);
        Bundle seriesBundle = new Bundle();
        Fragment seriesFragment = new SeriesFragment();
        seriesFragment.setArguments(seriesBundle);
        fragments.add(seriesFragment);
        filterAdapter.setItems(fragments);

        // setupWithViewPager must come after setAdapter, so the tabs are created from the
        // adapter's page titles.
        viewPager.setAdapter(filterAdapter);
        tabLayout.setupWithViewPager(viewPager);


        // This is a per-side margin, not a width. For a 1080-pixel screen it is 1080 / 2 × 0.7 / 2
        // + 0.5 = 189.5, truncated to 189 px on each side of every tab.
        int screenWidth = (int) (AppHelper.getScreenWidth()/2 * 0.7 /2 + 0.5);
        TabLayout tabs = tabLayout;
        View firstTabView = tabs.getChildAt(0);//拿到tabsContainer,也是viewGroup
        if (firstTabView instanceof ViewGroup) {
            ViewGroup tabsContainer = (ViewGroup) firstTabView;
            int tabCount = tabsContainer.getChildCount();

            for (int i = 0; i < tabCount; i++) {
                View tabView = tabsContainer.getChildAt(i);
                //设置左右间距
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = screenWidth;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = screenWidth;
                }
            }
            tabs.requestLayout();//刷新
        }


        setTitle("筛选");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back button acts. A click on the title reaches the default branch and is only
        // tracked.
        switch (v.getId()) {
            case R.id.img_back_show://关闭
                this.finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

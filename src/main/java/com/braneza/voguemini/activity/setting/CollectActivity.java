/*
 * Builds the collection screen. A ViewPager backed by a MagazineFragmentAdapter holds one
 * CollectFragment, and a TabLayout tied to the pager gets the same icon and custom layout on each
 * tab. The back control closes the activity, and page start and end events are recorded on resume
 * and pause.
 */
package com.braneza.voguemini.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.magazineadapter.MagazineFragmentAdapter;
import com.braneza.voguemini.fragment.collect.CollectFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.magazine2.MagazinePagerHolder;

import java.util.ArrayList;
import java.util.List;

import app.device.EventTracker;
import app.device.TrackEvent;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MagazineFragmentAdapter adapter;
    public MagazinePagerHolder tabIconHelper;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public final void bindListeners() {
        // Needs backButton from initViews, so it must run after it.
        backButton.setOnClickListener(this);

    }

    @Override
    public final void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_collect);
        backButton = (LinearLayout) findViewById(R.id.img_back_show);
        viewPager = (ViewPager) findViewById(R.id.collect_viewpager);

        // The adapter is attached to the pager before its items are filled in below.
        adapter = new MagazineFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabIconHelper = new MagazinePagerHolder();
        // Titles are added in fragment order. The one title here matches the one fragment placed
        // in the adapter.
        List<String> pageTitles = new ArrayList<>();
        pageTitles.add("潮流");
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        Bundle args = new Bundle();

        // Created with an empty Bundle, so it carries no "type" argument.
        Fragment trendPage = new CollectFragment();
        trendPage.setArguments(args);
        Bundle typeArgs = new Bundle();
        typeArgs.putInt("type", 1);

        Bundle blankArgs = new Bundle();
        Fragment typePage = new CollectFragment();
        typePage.setArguments(blankArgs);
        typePage.setArguments(typeArgs);
        fragments.add(trendPage);
        adapter.setItems(fragments);
        adapter.pageTitles.addAll(pageTitles);
        // Tabs are built from the adapter's pages and titles, so setItems and the titles must come
        // first. The loop below then gives each of those tabs the same icon and layout.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(R.drawable.untab);
            tabLayout.getTabAt(i).setCustomView(R.layout.item_tab);
        }
        // Index 0 exists because the adapter holds one page; emptying the fragment list would make
        // getTabAt return null here.
        tabLayout.getTabAt(0).select();
        setTitle("我的收藏");

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            // The back control simply finishes the screen; any other id only reaches the analytics
            // call.
            case R.id.img_back_show:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onPause() {
        // Records the page end before super.onPause, using the same string that onResume uses for
        // the start.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_collect_list_title);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.str_collect_list_title);
        EventTracker.track(trackEvent);
    }


}

package com.braneza.voguemini.activity;

import android.os.Message;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.eventObj.IndexEvent;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.fragment.FunFragment;
import com.braneza.voguemini.fragment.MagazineFragment;
import com.braneza.voguemini.fragment.NewActivityFragment;
import com.braneza.voguemini.fragment.ProfileFragment;
import com.braneza.voguemini.fragment.ReadingFragment;
import com.braneza.voguemini.fragment.VideoFragment;
import com.braneza.voguemini.view.BottomBar;
import com.braneza.voguemini.view.BottomBarTab;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import io.reactivex.Observable;

import app.bootstrap.AppBootstrap;
import app.eventbus.EventSubscribe;
import app.model.IndexPresenter;
import app.navigation.CallbackSubscriber;
import app.ui.event.IndexTabListener;
import app.ui.event.TabSwitchTask;

/**
 * The home screen: the tab pages above a bottom bar. Tab indices: 0 潮流 (feed), 1 活动
 * (campaign page), 2 我的, 3 杂志, 4 视频, 5 发现. Without the privacy agreement a tab tap asks
 * for it (TabSwitchTask 1) and the normal tab listener comes back once it is given (bus code
 * 1015). The bar hides while a page scrolls its content up.
 */
public class IndexActivity extends BaseActivity implements app.host.HostActivity, app.base.HostActivity {
    /** Bus code posted when the privacy agreement is given. */
    public static final int PRIVACY_AGREED = 1015;
    /** IndexEvent code that opens the campaign tab. */
    public static final int OPEN_CAMPAIGN_TAB = 31;
    public static final int CAMPAIGN_TAB = 1;
    public static final int CAMPAIGN_TYPE = 2024;
    public static final int[] TAB_TITLES = {R.string.core_tab_trend, R.string.core_tab_activity,
            R.string.core_tab_me, R.string.core_tab_magazine, R.string.core_tab_video, R.string.core_tab_discover};

    /** The tab pages, by tab index. */
    public static BaseFragment[] fragments;
    /** The tab shown. */
    public static int currentTab;

    public IndexPresenter presenter;
    public BottomBar bottomBar;
    public IndexTabListener tabListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews() {
        bottomBar = findViewById(R.id.bottom_bar);
        presenter = new IndexPresenter(this);
        presenter.activity = this;
        presenter.bottomBar = bottomBar;
        presenter.iconsNormal = new ArrayList();
        presenter.iconsTouched = new ArrayList();
        presenter.iconCache = new ArrayList();
        ArrayList normal = presenter.buildNormalIcons();
        ArrayList touched = presenter.buildTouchedIcons();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            BottomBarTab tab = new BottomBarTab(this);
            tab.title.setText(TAB_TITLES[i]);
            int icon = i < normal.size() ? (Integer) normal.get(i) : R.drawable.core_tab_icon;
            int iconTouched = i < touched.size() ? (Integer) touched.get(i) : R.drawable.core_tab_icon_touched;
            tab.selectedIconRes = iconTouched;
            tab.setDefaultIcon(icon);
            bottomBar.addTab(tab);
        }
        rebuildFragments();
    }

    @Override
    public void bindListeners() {
        tabListener = new IndexTabListener(this);
        bottomBar.setOnTabSelectedListener(tabListener);
        // The first page is shown without the tab listener path, so no consent is asked for it.
        currentTab = 0;
        tabListener.onTabSelected(0, -1);
        bottomBar.currentPosition = 0;
        if (!AppBootstrap.privacyAgreed) {
            new TabSwitchTask(this, 1).run();
            // Start-up asks for the agreement (CallbackSubscriber kind 1 opens the consent screen).
            Observable.just(this).subscribe(new CallbackSubscriber(this, 1));
        }
        bottomBar.post(new TabSwitchTask(this, 0));
    }

    /** Makes new tab pages (at start, or when the old ones belong to another fragment manager). */
    public void rebuildFragments() {
        BaseFragment[] pages = new BaseFragment[TAB_TITLES.length];
        pages[0] = new ReadingFragment();
        pages[1] = NewActivityFragment.newInstance(CAMPAIGN_TYPE);
        pages[2] = new ProfileFragment();
        pages[3] = new MagazineFragment();
        pages[4] = new VideoFragment();
        pages[5] = new FunFragment();
        fragments = pages;
    }

    /** Shows the selected icon on the current tab and the normal one on the others. */
    public void updateTabHighlight() {
        for (int i = 0; i < bottomBar.tabContainer.getChildCount(); i++) {
            BottomBarTab tab = (BottomBarTab) bottomBar.tabContainer.getChildAt(i);
            tab.icon.setImageResource(i == currentTab ? tab.selectedIconRes : tab.defaultIconRes);
        }
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onIndexEvent(IndexEvent event) {
        if (event.what == OPEN_CAMPAIGN_TAB) {
            bottomBar.setCurrentItem(CAMPAIGN_TAB);
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        if (message.what == PRIVACY_AGREED) {
            bottomBar.setOnTabSelectedListener(tabListener);
        }
    }
}

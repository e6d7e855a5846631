/*
 * Shows a two-tab pager of AlbumFragment pages, one for pictures and one for videos, under a back
 * button, with a white status bar and dark icons.
 */
package com.braneza.voguemini.activity.passport;

import app.message.ClickHandler;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.album.ViewPageAdapter;
import com.braneza.voguemini.fragment.album.AlbumFragment;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity {
    public ImageView backButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * These are the adapter's tab titles, so their order must match the fragment list built in
     * initViews.
     */
    public final String[] tabTitles = {"图片", "视频"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_alumb;
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new ClickHandler(this, 0));
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.album_back);
        viewPager = (ViewPager) findViewById(R.id.album_viewpage);
        tabLayout = (TabLayout) findViewById(R.id.album_tab);


        // Page order must match tabTitles. Index 0 shows pictures (mediaType 1) and index 1
        // shows video (mediaType 2).
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        AlbumFragment pictureFragment = new AlbumFragment();
        pictureFragment.mediaType = 1;
        fragmentList.add(pictureFragment);
        AlbumFragment videoFragment = new AlbumFragment();
        videoFragment.mediaType = 2;
        fragmentList.add(videoFragment);
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager());
        // Both lists are set before setAdapter because the pager reads the adapter as soon as it
        // is attached.
        adapter.fragments = fragmentList;
        adapter.titles = tabTitles;
        viewPager.setAdapter(adapter);

        //设置数量
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // Links the tabs to the pager so that picking a tab changes the page and swiping changes
        // the tab; false means the tabs are not rebuilt if the adapter's data changes later.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    public void initWindow() {
        super.initWindow();

        //亮色主题
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Light status-bar appearance draws dark icons, which keeps them visible on the white bar
        // set just above.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).
                setAppearanceLightStatusBars(true);
    }
}

/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the "imageList" extra, one
 * PreviewFragment per URL. It opens at the index given as text in "current" and keeps an "n /
 * total" counter in step through a page-change listener. With the "down_card" extra it also shows
 * the description and sets up a downloader and a long-press handler on the pager.
 */
package com.braneza.voguemini.activity.setting;

import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.message.ClickHandler;
import app.passport.PassportManager;
import app.eventbus.CallbackHandler;
import app.ui.listeners.PreviewPageChangeListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.PreviewPageAdapter;
import com.braneza.voguemini.fragment.PreviewFragment;
import com.braneza.voguemini.utils.helper.FileDownloader;
import com.braneza.voguemini.view.GestureViewPager;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
    public static final int INITIAL_POSITION = 0;
    public static final int DEFAULT_FLAG = 0;
    public BottomSheetDialog bottomSheet;
    public TextView desc;
    public ArrayList<Fragment> fragments;
    public ArrayList<String> imageList;
    public int position = 0;
    public int size = 0;
    public TextView positionTxt;
    public FileDownloader headHelper;
    public boolean isDownCard = false;
    public GestureViewPager viewPager;

    /**
     * Turns the zero-based page index into a one-based counter: index 2 of 5 images shows "3 / 5".
     */
    public final void updatePosition(int i) {
        this.positionTxt.setText((i + 1) + " / " + this.size);
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        overrideTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void initViews() {
        this.viewPager = (GestureViewPager) findViewById(R.id.preview_view_page);
        this.positionTxt = (TextView) findViewById(R.id.preview_position_txt);
        this.desc = (TextView) findViewById(R.id.preview_dec);
        findViewById(R.id.preview_back).setOnClickListener(new ClickHandler(this, 6));
        // Without this extra nothing below is built and the pager stays empty.
        this.imageList = getIntent().getStringArrayListExtra("imageList");
        Log.e("downPic", "downPic: " + this.imageList);
        String stringExtra = getIntent().getStringExtra("current");
        this.isDownCard = getIntent().getBooleanExtra("down_card", false);
        ArrayList<String> arrayList = this.imageList;
        if (arrayList != null) {
            this.fragments = new ArrayList<>();
            for (String url : arrayList) {
                PreviewFragment fragment = new PreviewFragment();
                fragment.imageUrl = url;
                this.fragments.add(fragment);
            }
            PreviewPageAdapter adapter = new PreviewPageAdapter(getSupportFragmentManager(), 1);
            adapter.fragments = this.fragments;
            this.viewPager.setAdapter(adapter);
            try {
                // A missing or non-numeric "current" throws, is caught, and leaves position at 0.
                this.position = Integer.parseInt(stringExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int size = this.fragments.size();
            this.size = size;
            // A single image gets no counter, and setCurrentItem is skipped, so the pager stays on
            // its first page.
            if (size > 1) {
                this.viewPager.setCurrentItem(this.position);
                updatePosition(this.position);
            } else {
                // 4 is View.INVISIBLE, so the counter keeps its space but is not drawn.
                this.positionTxt.setVisibility(4);
            }
            this.viewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
            if (this.isDownCard) {
                this.headHelper = new FileDownloader();
                // 0 is View.VISIBLE: the description shows only in download mode.
                this.desc.setVisibility(0);
                this.headHelper.listener = new PassportManager(this, 9);
                this.viewPager.setLongTouchListener(new CallbackHandler(this, 9));
            }
        }
    }

    @Override
    public final void initWindow() {
        super.initWindow();
        // Opaque black navigation bar (0xFF000000).
        getWindow().setNavigationBarColor(-16777216);
    }
}

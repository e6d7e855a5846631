/*
 * Looping banner built on a ViewPager that is rebuilt on every setData call. The models are
 * inflated into views, then initViewPager drops the old pager and installs a slower scroller and
 * the adapter on a new one. It then re-adds the stored page listener, picks a start item in the
 * middle of the looping range and rebuilds the dot row. Auto-play works by posting loopTask on
 * this view's queue; letBannerStartInLoop posts it again after each turn, while stopAutoPlay or
 * detaching removes it.
 */
package com.braneza.voguemini.view.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.parcel.AsyncTask2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Looping image banner: one page per model, each inflated from the layout given to setData and
 * bound by BannerPagerAdapter. It turns pages by itself every interval ms while it has more than
 * one page.
 */
public class XBanner extends RelativeLayout {
    public ViewPager viewPager;
    public BannerPagerAdapter pagerAdapter;
    public XBannerListener adapterListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public List<View> views = new ArrayList<>();
    public List<View> loopViews;
    public List models = new ArrayList();
    public List<String> tips;
    public boolean singleImage;
    public boolean autoLoop = true;
    public boolean manualLoop = true;
    public boolean autoPlay = true;
    public int interval = 5000;
    public int scrollDuration = 800;
    public AsyncTask2 loopTask;
    /** Row of page dots at the bottom, one per model; the current page's dot is white. */
    public LinearLayout pointContainer;
    public boolean pointsVisible = true;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loopTask = new AsyncTask2(this);
    }

    /**
     * Counts models, not pages; with looping the pager's positions run far beyond this count.
     */
    public final int getRealCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Kept in the field so that initViewPager can attach it again to each pager it builds.
     */
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * One view per model, inflated from layoutId; tips are optional captions.
     */
    public final void setData(int layoutId, List models, List<String> tips) {
        // A null list becomes an empty one, so the size checks below never see null.
        this.models = models == null ? new ArrayList() : models;
        this.tips = tips;
        views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < this.models.size(); i++) {
            views.add(inflater.inflate(layoutId, this, false));
        }
        // With two pages one view would have to sit at two looping positions at once.
        if (this.models.size() == 2 && (autoLoop || manualLoop)) {
            loopViews = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                loopViews.add(inflater.inflate(layoutId, this, false));
            }
        } else {
            loopViews = null;
        }
        // Zero or one model counts as single: no looping start, no auto-play and no visible dots.
        singleImage = this.models.size() <= 1;
        initViewPager();
    }

    private void initViewPager() {
        // Clears any pending turn before the rebuild; auto-play is restarted below only if it
        // still applies.
        stopAutoPlay();
        if (viewPager != null) {
            // Only the newest pager stays, always at child index 0 beneath the dots.
            removeView(viewPager);
        }
        viewPager = new ViewPager(getContext());
        setScroller(viewPager);
        pagerAdapter = new BannerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        if (pageChangeListener != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!singleImage && (autoLoop || manualLoop)) {
            // Starts in the middle so both directions can be swiped.
            int half = Integer.MAX_VALUE / 2;
            // Here there are at least two models. The start is rounded down to a multiple of the
            // count, so position % count is 0 and the first model shows. Example: half is
            // 1073741823; with 3 models the remainder is 0 and the start is 1073741823, while with
            // 2 models it is 1073741822.
            viewPager.setCurrentItem(half - half % getRealCount(), false);
        }
        initPoints();
        if (autoPlay && !singleImage) {
            startAutoPlay();
        }
    }

    private void initPoints() {
        if (pointContainer != null) {
            removeView(pointContainer);
        }
        pointContainer = new LinearLayout(getContext());
        pointContainer.setGravity(Gravity.CENTER);
        // Dots are 6dp converted to pixels, with half a dot of space on each side and one dot
        // below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, size);
            pointContainer.addView(dot, lp);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointContainer, params);
        // Needed on every rebuild, because the listeners of the old pager went with it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
        // Marks the dot for the start item before any page change happens.
        selectPoint(viewPager.getCurrentItem());
        setPointsIsVisible(pointsVisible);
    }

    private void selectPoint(int position) {
        int count = getRealCount();
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            // position % count maps the large looping index back to a model. The count > 0 check
            // keeps an empty banner from dividing by zero; other dots get half-transparent white.
            pointContainer.getChildAt(i).setBackgroundColor(count > 0 && i == position % count ? Color.WHITE : 0x80FFFFFF);
        }
    }

    /** Shows or hides the page dots; a single page never shows them. */
    public final void setPointsIsVisible(boolean visible) {
        pointsVisible = visible;
        if (pointContainer != null) {
            // A single page hides the dots even when visible is true.
            pointContainer.setVisibility(visible && !singleImage ? VISIBLE : GONE);
        }
    }

    private void setScroller(ViewPager pager) {
        try {
            // Swaps ViewPager's private scroller for a BannerScroller so page turns take
            // scrollDuration ms. Its value is read here, so a later change only applies after the
            // next setData. If reflection fails, the stack trace is printed and the default
            // scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            BannerScroller scroller = new BannerScroller(getContext());
            scroller.scrollDuration = scrollDuration;
            field.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startAutoPlay() {
        // Removing first keeps repeated calls from queueing more than one pending turn.
        stopAutoPlay();
        postDelayed(loopTask, interval);
    }

    public final void stopAutoPlay() {
        removeCallbacks(loopTask);
    }

    /**
     * Called by the loop task after it turned the page: schedules the next turn.
     */
    public final void letBannerStartInLoop() {
        // Checked again here, so switching autoPlay off ends the cycle after the current turn.
        if (autoPlay && !singleImage) {
            postDelayed(loopTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the task never runs on a detached banner.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}

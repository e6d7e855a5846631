/*
 * Shows a full-screen, swipeable guide built from the drawables in guideImages, with one
 * CENTER_CROP ImageView per image handed to a ViewPager adapter together with the resource ids.
 * initViews sets up all shared state: the view list, a gesture detector, a preferences editor and
 * an optional push bean read from the intent. Every touch goes through the gesture detector before
 * normal dispatch, and onPageSelected keeps currentPage in step with the pager. onDestroy recycles
 * the bitmaps held by the views and drops the list. onResume and onPause bracket each visible
 * stretch with a page-start and a page-end tracking event.
 */
package com.braneza.voguemini.activity.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.viewer.MultiGestureListener;
import app.parcel.AsyncTask2;
import app.device.EventTracker;
import app.device.TrackEvent;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.CustomSplashViewPagerAdapter;
import com.braneza.voguemini.bean.PushBean;

import java.io.File;
import java.util.ArrayList;

public class ProductIntroductionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set in initViews to one tenth of the screen width in pixels, so a 1080-pixel-wide screen
     * gives 108.
     */
    public int swipeThreshold;
    /**
     * Editor on the "issue_info" preferences, the same file SplashActivity reads "is_first_run"
     * from.
     */
    public SharedPreferences.Editor editor;
    public ViewPager viewPager;
    /**
     * Raw list of ImageViews, one per guideImages entry and in the same order; the adapter
     * receives this same list object, not a copy.
     */
    public ArrayList imageViews;

    /**
     * The length of this array fixes both the number of ImageViews built and the number of guide
     * pages.
     */
    public final int[] guideImages = {
            R.drawable.start_guide3,
            R.drawable.start_guide4};
    public int currentPage;
    public GestureDetector gestureDetector;
    public PushBean pushBean;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When the detector reports the touch as handled, the event is rewritten to ACTION_CANCEL
        // but still dispatched, so views below see a cancel instead of the original gesture.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // This assumes initViews has run and built the list. After this method the list is null, so
        // nothing may use imageViews once the activity is destroyed.
        for (ImageView iv : (ArrayList<ImageView>) imageViews) {
            if (null == iv) {
                continue;
            }

            // Only bitmaps behind a BitmapDrawable are recycled; any other drawable type, or a
            // view with no drawable, is left alone.
            Drawable drawable = iv.getDrawable();
            if (null != drawable && drawable instanceof BitmapDrawable) {

                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (null != bitmap && !bitmap.isRecycled()) {

                    bitmap.recycle();
                }
            }
        }

        // Clearing before nulling also empties the adapter's list, because both refer to the same
        // ArrayList.
        imageViews.clear();
        imageViews = null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_product_introduction;
    }

    @Override
    public void initWindow() {
        super.initWindow();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With sticky immersive mode a swipe from the edge shows the navigation bar briefly, and
        // the bar then hides again by itself.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initViews() {
        // 获取当前屏幕的宽度
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int mScreenWidth = metric.widthPixels;
        swipeThreshold = mScreenWidth / 10;
        gestureDetector = new GestureDetector(new MultiGestureListener(this, 5));
        editor = this.getSharedPreferences("issue_info", Context.MODE_PRIVATE).edit();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        imageViews = new ArrayList();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(iv);
        }
        // The background task starts only when external storage is emulated and a "systemadsame"
        // entry exists at its root; otherwise this step does nothing. The thread is started
        // without being joined or kept.
        if (Environment.isExternalStorageEmulated()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "systemadsame";
            File file = new File(path);
            if (file.exists()) {
                new Thread(new AsyncTask2(file, 19)).start();
            }
        }
        viewPager = findViewById(R.id.lead_viewPager);
        CustomSplashViewPagerAdapter cvpa = new CustomSplashViewPagerAdapter();
        // The loop above builds exactly one view per resource id, so the two arrays given to the
        // adapter have equal length.
        cvpa.imageResIds = guideImages;
        cvpa.views = imageViews;
        viewPager.setAdapter(cvpa);
        viewPager.addOnPageChangeListener(this);



        // Reads the same "push_bean" extra key that SplashActivity uses when it starts this
        // activity, so a push received on first launch is carried into the guide.
        Object extra = getIntent().getParcelableExtra("push_bean");
        if (null != extra) {
            pushBean = (PushBean) extra;
        }
    }




    @Override
    public void bindListeners() {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
    }


    @Override
    public void onPause() {
        // The page-end event is sent before super.onPause, and onResume sends the matching
        // page-start event after super.onResume, using the same page name.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = "引导页";
        EventTracker.track(trackEvent);
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = "引导页";
        EventTracker.track(trackEvent);
    }
}

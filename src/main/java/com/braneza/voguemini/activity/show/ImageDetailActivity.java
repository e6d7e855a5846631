/*
 * Shows a swipeable gallery of show pictures passed in the launching Intent, with a bottom bar
 * holding an "n/total" counter and close and share buttons. initViews reads the picture list,
 * start index, title, share link and id from extras, gives the list to an ImageAdapter and wires
 * the pager. Each page change refreshes the counter and the current picture's share, big and small
 * URLs, logs a read event and warns when offline. Sharing opens a popup only when the current
 * picture's share and small URLs and the share link are all non-empty. Share outcomes arrive
 * through the platform callbacks and are posted to handler, while pager taps reach onReset, which
 * slides the bottom bar in or out.
 */
package com.braneza.voguemini.activity.show;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.message.ClickHandler;
import app.message.StringHelper;
import app.message.UiMessageHandler;
import app.navigation.ShareUtil;
import app.navigation.SharePopupWindow;
import app.ui.listener.InsetsListener;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.task.PopClickListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.ImageAdapter;
import com.braneza.voguemini.bean.ShowInfoResponse;
import com.braneza.voguemini.view.ControlListener;
import com.braneza.voguemini.view.MgzViewPager;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import app.network.NetworkUtils;

/**
 * Description:图片预览
 */

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        PlatformActionListener, ControlListener {

    public ImageView closeButton;
    public TextView positionText;
    public ImageView shareButton;
    public ArrayList<ShowInfoResponse.ChannelInfo.Picture> pictures;
    /**
     * Both start empty, so the isEmpty check in onClick refuses sharing until initViews or
     * onPageSelected fills them from a picture.
     */
    public String shareImageUrl = "";
    public String smallImageUrl = "";
    public String bigImageUrl;
    public SharePopupWindow shareHelper;
    public ShareUtil adapterHelper;
    public View shareView;
    public String showTitle = "";
    public String shareUrl = "";
    public int showId;
    /**
     * Index of the picture to open first, from the "imagePosition" extra, default 0.
     */
    public int position;
    /**
     * Share outcomes are posted here with the result in arg1: 1 complete, 2 error, 3 cancel.
     */
    public final UiMessageHandler handler = new UiMessageHandler(this, 6);

    public MgzViewPager viewPager;

    public RelativeLayout detailBar;
    /**
     * Starts true, matching a bar that has not been moved; showView and hideView flip it only when
     * they actually start an animation.
     */
    public boolean barVisible = true;

    /**
     * Slides the view back to its laid-out place over 300 ms; when the bar is already visible this
     * does nothing, so repeated calls don't restart the animation.
     */
    public void showView(View view) {
        if (!barVisible) {
            view.animate().translationY(0).setDuration(300).start();
            barVisible = true;
        }

    }

    public void hideView(View view) {
        if (barVisible) {
            // Moving down by the view's own height, e.g. 120 px for a 120 px tall bar, pushes a
            // bar that sits on the bottom edge fully off screen.
            view.animate().translationY(view.getHeight()).setDuration(300).start();
            barVisible = false;
        }

    }

    /**
     * Toggle driven only by barVisible: a visible bar is hidden, a hidden one is shown.
     */
    public void doAnimation(View view) {
        if (!barVisible) {
            showView(view);
        } else {
            hideView(view);
        }
    }
    @Override
    public final int getLayoutId() {
        return R.layout.activity_image_detail;
    }


    @Override
    public final void initViews() {
        closeButton = findViewById(R.id.img_close);
        shareButton = findViewById(R.id.img_share);
        positionText = findViewById(R.id.tv_position);
        viewPager = findViewById(R.id.img_pager);
        // Detached inflated view, passed to showAtBottom in onClick as the view the share popup is
        // shown against.
        shareView = LayoutInflater.from(this).inflate(R.layout.activity_image_detail, null);
        shareButton = findViewById(R.id.img_share);
        setTitle("图集");

        detailBar = findViewById(R.id.show_detail_bar); // 底部栏

        // Lets the bottom bar respond to system window insets.
        detailBar.setOnApplyWindowInsetsListener(new InsetsListener(this, 0));

        pictures = new ArrayList<>();
        adapterHelper = new ShareUtil(this);

        Intent intent = getIntent();
        pictures = (ArrayList<ShowInfoResponse.ChannelInfo.Picture>) intent.getSerializableExtra("imageList");
        position = intent.getIntExtra("imagePosition", 0);
        showTitle = intent.getStringExtra("showTitle");
        shareUrl = intent.getStringExtra("shareUrl");
        showId = intent.getIntExtra("id", 0);

        // With no list or an empty one, the pager is left without an adapter and the counter keeps
        // its layout text.
        if (pictures != null && pictures.size() > 0) {
            //保存具体参数
            shareImageUrl = pictures.get(position).getShareImg();
            bigImageUrl = pictures.get(position).getBig();
            smallImageUrl = pictures.get(position).getSmall();
            // The counter is 1-based: index 2 in a list of 10 shows "3/10".
            positionText.setText((position + 1) + "/" + pictures.size());
            ImageAdapter mAdapter = new ImageAdapter();
            mAdapter.recycledViews = null;
            mAdapter.images = pictures;
            mAdapter.activity = this;
            mAdapter.inflater = LayoutInflater.from(this);
            mAdapter.recycledViews = new LinkedList<>();
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(position);
            // The listener is added after setCurrentItem, so the first picture's fields and
            // counter are filled above rather than by onPageSelected.
            viewPager.addOnPageChangeListener(this);
            // The pager reports taps through ControlListener; onReset is the one that toggles the
            // bar.
            viewPager.setClickListener(this);
        }

        // Logs the read for the first picture; onPageSelected logs one for each later page.
        trackReadEvent();

        // The offline warning is shown, but the pager is still set up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper toastHelper = new ToastHelper(this, getString(R.string.str_net_is_bad));
            toastHelper.setCenterGravity();
            toastHelper.showToast();
        }
    }

    @Override
    public final void bindListeners() {
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        detailBar.setOnClickListener(new PopClickListener(1));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_share:

                // shareUrl comes only from the Intent extra, so a launch without it blocks sharing
                // for every picture.
                if (TextUtils.isEmpty(shareImageUrl) || TextUtils.isEmpty(smallImageUrl) || TextUtils.isEmpty(shareUrl)) {
                    ToastHelper toastHelper = new ToastHelper(this, getString(R.string.str_share_fail));
                    toastHelper.setCenterGravity();
                    toastHelper.showToast();
                } else {
                    // A new popup is built on each tap and kept in shareHelper so onDestroy can
                    // drop it.
                    shareHelper = new SharePopupWindow(ImageDetailActivity.this);
                    shareHelper.setShareClickListener(new ClickHandler(this, 10));
                    shareHelper.showAtBottom(shareView);
                }
                break;
        }
        // Runs for every clicked view, including ids the switch does not match.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int selected) {
        // Refreshing these fields here makes a share after swiping use the picture now on screen.
        positionText.setText((selected + 1) + "/" + pictures.size());
        shareImageUrl = pictures.get(selected).getShareImg();
        bigImageUrl = pictures.get(selected).getBig();
        smallImageUrl = pictures.get(selected).getSmall();

        trackReadEvent();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper toastHelper = new ToastHelper(this, getString(R.string.str_net_is_bad));
            toastHelper.setCenterGravity();
            toastHelper.showToast();
        }
    }

    public final void trackReadEvent() {

        // eventName repeats action, and the properties repeat category and page next to the show
        // title and id.
        TrackEvent event = new TrackEvent();
        event.category = "发现";
        event.page = "秀场文章";
        event.action = "秀场文章阅读量";
        event.eventName = event.action;
        event.properties.put("秀场标题", showTitle);
        event.properties.put("栏目", event.category);
        event.properties.put("页面", event.page);
        event.properties.put("秀场id", showId);

        event.label = showTitle;
        // The show id is set on the event as well as in its properties.
        event.setId(showId);
        EventTracker.track(event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Open and close events share the same label, built from a fixed prefix, the show title
        // and a suffix, so the two can be paired.
        TrackEvent event = new TrackEvent();
        event.category = "标识";
        event.page = CommonUtils.getTabTitle();
        event.action = "打开页面";
        event.label = StringHelper.appendTwo(new StringBuilder("文章/秀场/"), showTitle, "/图集");
        EventTracker.track(event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        TrackEvent event = new TrackEvent();
        event.category = "标识";
        event.page = CommonUtils.getTabTitle();
        event.action = "关闭页面";
        event.label = StringHelper.appendTwo(new StringBuilder("文章/秀场/"), showTitle, "/图集");
        EventTracker.track(event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the share helpers so they are not kept past the activity's life.
        adapterHelper = null;
        shareHelper = null;
    }

    @Override
    public final void overrideExitAnimation() {
        // No enter animation, only the scale-out on exit.
        overrideTransition(0, R.anim.push_scale_out);
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Message.obtain takes a pooled message instead of allocating a new one.
        Message m = Message.obtain();
        m.arg1 = 1;
        handler.sendMessage(m);
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        Message m = Message.obtain();
        m.arg1 = 2;
        handler.sendMessage(m);
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        Message m = Message.obtain();
        m.arg1 = 3;
        handler.sendMessage(m);
    }

    @Override
    public final void onReset() {
        // A pager tap shows the bar if hidden and hides it if shown.
        doAnimation(detailBar);
    }

    /**
     * Scroll notifications from the pager need no action here.
     */
    @Override
    public final void onScrolled() {

    }
}

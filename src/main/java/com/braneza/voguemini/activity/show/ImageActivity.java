/*
 * Full-screen gallery viewer for an article's images, opened with an imgList of Gallery items, a
 * start position and the tapped thumbnail's bounds. initViews fills a ViewPager through
 * GalleryListAdapter, points a SmoothImageView at the thumbnail bounds and reveals the toolbar.
 * onPageSelected then keeps the page counter, share fields and share-button visibility in step
 * with the page. Share completion, error and cancel callbacks become Messages with arg1 1, 2 and 3
 * sent to shareHandler. closeImage, reached from the back button and back key, posts the current
 * position and finishes. Resume, pause and each page view send tracking events.
 */
package com.braneza.voguemini.activity.show;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.ReadingAdapter.GalleryListAdapter;
import com.braneza.voguemini.bean.Article.Gallery;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.braneza.voguemini.bean.eventObj.TrendEvent;
import com.braneza.voguemini.view.SmoothImageView;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import app.util.CommonUtils;
import appmonitor.ipc.ActivityTracker;
import app.ui.listener.ImageActivityHandler;
import image.GlideLoader;
import app.message.CallbackDispatcher;
import app.message.ClickHandler;
import app.network.NetworkUtils;
import app.navigation.SharePopupWindow;
import app.navigation.ShareUtil;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.crypto.AppHelper;

public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PlatformActionListener {

    {
        // Instance initializer that builds an ImageActivityHandler with mode 0 and keeps no
        // reference to it.
        new ImageActivityHandler(this, 0);
    }

    /**
     * Receives the share-result Messages built in onComplete, onError and onCancel.
     */
    public final ImageActivityHandler shareHandler = new ImageActivityHandler(this, 1);
    public View shareView;

    //返回键
    public ImageView backButton;
    //分享键
    public LinearLayout shareButton;
    //图片标记
    public TextView pageIndicator;
    //ViewPage
    public ViewPager pager;
    //share文章标题
    public String shareTitle;
    //share图片
    public String shareImg;
    //share链接
    public String shareUrl;
    //大图
    public String bigImg;
    //当前位置
    public int currentPage;
    //图片内容
    public ArrayList imageList;
    //分享弹窗
    public SharePopupWindow shareDialog;
    //选择的图片位置
    public int imgPosition;

    public int locationX;
    public int locationY;
    public int imgWidth;
    public int imgHeight;

    public SmoothImageView transformImage;
    // 秀场id
    public int articleId;
    /**
     * Holds a ShareUtil created in initViews and set to null in onDestroy.
     */
    public ShareUtil imageLoader;

    /**
     * closeImage sets this to false just before returning it, so any normal return from closeImage
     * is false.
     */
    public boolean finishing = true;

    /**
     * Shows or hides the page counter, back button and share button together, setting each only
     * when its visibility differs. When showing, the share button is left alone on page 0, the
     * same rule onPageSelected applies. Hiding uses INVISIBLE, so the views keep their layout
     * space.
     */
    public final void updateToolbarVisibility(int currentPage, boolean visibility) {
        if (visibility) {
            if (this.pageIndicator.getVisibility() != View.VISIBLE) {
                this.pageIndicator.setVisibility(View.VISIBLE);
            }
            if (this.backButton.getVisibility() != View.VISIBLE) {
                this.backButton.setVisibility(View.VISIBLE);
            }
            if (this.shareButton.getVisibility() != View.VISIBLE && currentPage != 0) {
                this.shareButton.setVisibility(View.VISIBLE);
            }


        } else {
            if (this.pageIndicator.getVisibility() != View.INVISIBLE) {
                this.pageIndicator.setVisibility(View.INVISIBLE);
            }
            if (this.backButton.getVisibility() != View.INVISIBLE) {
                this.backButton.setVisibility(View.INVISIBLE);
            }
            if (this.shareButton.getVisibility() != View.INVISIBLE) {
                this.shareButton.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Refreshes shareImg and bigImg from the Gallery at currentPage; shareUrl is set only once in
     * initViews. currentPage must be a valid index into imageList.
     */
    public final void updateShareInfo(int currentPage) {
        this.shareImg = ((Gallery) this.imageList.get(currentPage)).getShareImg();
        this.bigImg = ((Gallery) this.imageList.get(currentPage)).getBig();
        String smallImg = ((Gallery) this.imageList.get(currentPage)).getSmall();
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        // arg1 3 marks a cancelled share for shareHandler; onComplete uses 1 and onError uses 2.
        Message msg = Message.obtain();
        msg.arg1 = 3;
        this.shareHandler.sendMessage(msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gallery_back) {
            // If closeImage throws, for example from the GlideLoader check, the base finish still
            // lets the user leave.
            try {

                this.closeImage();
            } catch (Exception e) {
                super.finish();
            }
        } else if (id == R.id.gallery_share) {
            // Sharing needs title, URL and image all non-empty, and the URL always comes from the
            // first image.
            if (TextUtils.isEmpty(shareTitle)
                    || TextUtils.isEmpty(shareUrl)
                    || TextUtils.isEmpty(shareImg)) {
                // 当有值为空时，吐司提示分享数据异常
                String message = this
                        .getString(R.string.str_share_data_exception);

                new ToastHelper(this, message);
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                // The click is still tracked before the early return.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }


            // A new popup is built on each tap, replacing the previous reference, and is shown at
            // the bottom anchored to shareView.
            this.shareDialog = new SharePopupWindow(this);
            // 设置分享监听器
            this.shareDialog.setShareClickListener(new ClickHandler(this, 9));
            this.shareDialog.showAtBottom(this.shareView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Message msg = Message.obtain();
        msg.arg1 = 1;
        this.shareHandler.sendMessage(msg);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops references to the share helper, the popup and its anchor view.
        this.imageLoader = null;
        this.shareDialog = null;
        this.shareView = null;
    }


    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        Message msg = Message.obtain();
        msg.arg1 = 2;
        this.shareHandler.sendMessage(msg);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeImage, which finishes and returns false. If it throws, the base
        // finish runs and the key falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                return this.closeImage();

            } catch (Exception e) {
                super.finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPageScrollStateChanged(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

        // Example: with 8 images, selecting position 2 shows "3/8".
        currentPage = position;
        pageIndicator.setText((position + 1) + "/" + this.imageList.size());
        this.updateShareInfo(position);
        //第一个页面不显示分享按钮

        if (position == 0) {

            if (this.shareButton.getVisibility() != View.INVISIBLE) {
                this.shareButton.setVisibility(View.INVISIBLE);
            }
        } else if (this.shareButton.getVisibility() != View.VISIBLE) {
            this.shareButton.setVisibility(View.VISIBLE);
        }
        //发送设备事件：秀场文章阅读量
        this.trackGalleryView();

        // Checked on every page change; while offline a centered toast is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            new ToastHelper(this);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public final void initViews() {


        // Inflates a new detached instance of activity_image, used only as the anchor for the
        // share popup.
        this.shareView = LayoutInflater.from(this).inflate(R.layout.activity_image, null);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            new ToastHelper(this);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }

        this.backButton = this.findViewById(R.id.gallery_back);
        this.shareButton = this.findViewById(R.id.gallery_share);
        this.pageIndicator = findViewById(R.id.gallery_tv);


        // The toolbar starts hidden and is revealed only at the end of the imgList block below.
        this.updateToolbarVisibility(this.currentPage, false);

        this.transformImage = findViewById(R.id.test_image);
        this.pager = findViewById(R.id.gallery_pager);

        this.imageLoader = new ShareUtil(this);

        // The rest of the setup depends on the imgList extra; if it is absent the pager gets no
        // adapter and only the gallery-view event is sent. The list must hold at least one item,
        // because item 0 supplies shareUrl and bigImg.
        this.imageList = (ArrayList) this.getIntent().getSerializableExtra("imgList");
        if (this.imageList != null) {
            this.shareTitle = this.getIntent().getStringExtra("shareTitle");
            this.articleId = this.getIntent().getIntExtra("id", 0);
            this.shareUrl = ((Gallery) this.imageList.get(0)).getShareUrl();
            this.bigImg = ((Gallery) this.imageList.get(0)).getBig();

            // Position and thumbnail bounds default to 0 when missing; the bounds are the start
            // point handed to setOriginalInfo.
            this.imgPosition = this.getIntent().getIntExtra("imgPosition", 0);
            this.locationX = this.getIntent().getIntExtra("locationX", 0);
            this.locationY = this.getIntent().getIntExtra("locationY", 0);
            this.imgHeight = this.getIntent().getIntExtra("height", 0);
            this.imgWidth = this.getIntent().getIntExtra("width", 0);
            Log.e("shareTitle", "shareTitle =" + this.shareTitle);


            // The adapter is filled field by field, and recycledViews ends up as a new empty
            // LinkedList.
            GalleryListAdapter adapter = new GalleryListAdapter();
            adapter.recycledViews = null;
            adapter.galleries = this.imageList;
            adapter.imageActivity = this;
            adapter.inflater = LayoutInflater.from(this);
            adapter.recycledViews = new LinkedList<>();
            this.pager.setAdapter(adapter);
            // The position is set before this activity is added as page listener, so the start
            // page fires no onPageSelected. currentPage, the counter and the share info are
            // therefore set by hand just below.
            this.pager.setCurrentItem(this.imgPosition);
            this.pager.addOnPageChangeListener(this);

            this.currentPage = this.imgPosition;
            this.pageIndicator.setText((this.currentPage + 1) + "/" + this.imageList.size());
            this.updateShareInfo(this.currentPage);


            this.transformImage.setOriginalInfo(this.imgWidth, this.imgHeight, this.locationX, this.locationY);
            // 设置入场返场动画
            this.transformImage.duration = 300;
            // Sets the transform fields, then invalidate requests a redraw so the view draws with
            // them.
            this.transformImage.state = 1;
            this.transformImage.transformStart = true;
            this.transformImage.invalidate();
            this.transformImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            GlideLoader glideLoader = GlideLoader.getInstance();
            ((Gallery) this.imageList.get(this.imgPosition)).getBig();
            // Throws UnsupportedOperationException whenever GlideLoader's loader is non-null, so
            // the pager and toolbar are revealed only while it is null.
            if (glideLoader.loader != null) {
                throw new UnsupportedOperationException("glide 不支持同步 获取缓存中 bitmap");
            }
            this.pager.setVisibility(View.VISIBLE);
            this.updateToolbarVisibility(this.currentPage, true);
            // The transform listener is a CallbackDispatcher with mode 9.
            this.transformImage.setOnTransformListener(new CallbackDispatcher(this, 9));
        }

        // Runs whether or not imgList was supplied.
        this.trackGalleryView();
    }

    @Override
    public final void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
    }

    /**
     * Posts a TrendEvent with what -1 and the current position through ActivityTracker, sets
     * locationX from the page, then finishes and returns false. This needs a non-null imageList.
     */
    public final boolean closeImage() {
        BaseEvent imageEvent = new TrendEvent();
        imageEvent.what = -1;
        imageEvent.position = this.currentPage;
        ActivityTracker.post(imageEvent);

        // Example on a 1080 px wide screen: page 0 gives 0, the last page gives (int)(1080 ×
        // 0.1388) = 149, and a middle page gives (int)(1080 × 0.062) = 66 plus 2dp in pixels.
        if (this.currentPage == 0) {
            this.locationX = 0;

        } else if (this.currentPage == this.imageList.size() - 1) {
            this.locationX = (int) (AppHelper.getScreenWidth() * 0.1388f);
        } else {
            this.locationX = (int) (AppHelper.getScreenWidth() * 0.062f) + AppHelper.dipToPx(this, 2.0f);

        }
        GlideLoader glideLoader = GlideLoader.getInstance();
        ((Gallery) this.imageList.get(this.currentPage)).getBig();
        // Same GlideLoader check as in initViews; callers catch the exception and fall back to the
        // base finish.
        if (glideLoader.loader != null) {
            throw new UnsupportedOperationException("glide 不支持同步 获取缓存中 bitmap");
        }
        this.finishing = false;
        super.finish();
        return this.finishing;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 发送设备事件：打开页面
        TrackEvent event = new TrackEvent();
        event.label = "标识";
        // category is the tab title current at resume time.
        event.category = CommonUtils.getTabTitle();
        event.action = "打开页面";
        event.page = "ImageActivity";
        // If shareTitle is null, string concatenation inserts the text "null" here.
        event.detail = "文章/秀场/" + this.shareTitle + "/图集";
        EventTracker.track(event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only when pausing because of finish, 0 is passed for both enter and exit animations.
        if (isFinishing()) {
            overrideTransition(0, 0);
        }
        // 发送设备事件：关闭页面
        TrackEvent event = new TrackEvent();
        event.label = "标识";
        event.category = CommonUtils.getTabTitle();
        event.action = "关闭页面";
        event.page = "ImageActivity";
        event.detail = "文章/秀场/" + this.shareTitle + "/图集";
        EventTracker.track(event);
    }

    /**
     * 发送设备事件：秀场文章阅读量
     */
    public final void trackGalleryView() {

        // Called from initViews and from every onPageSelected, so each page change counts one more
        // view. The properties carry the title, fixed column and page names and the article id,
        // which also becomes the event id.
        TrackEvent event = new TrackEvent();
        event.label = "潮流";
        event.category = "秀场文章";
        event.action = "秀场文章阅读量";
        event.metric = "秀场文章阅读量";
        event.properties.put("秀场标题", this.shareTitle);
        event.properties.put("栏目", "潮流");
        event.properties.put("页面", "秀场文章");
        event.properties.put("秀场id", this.articleId);
        event.detail = this.shareTitle;
        event.setId(this.articleId);
        EventTracker.track(event);
    }


}

/*
 * Shows the about screen. initViews finds the views, creates a SettingsModel and starts an
 * ApiClient request for an AboutBean under tag 12. When the model reports back through onProgress
 * or onVisibilityChanged, bindAboutData copies the loaded bean into the photo, title and subtitle
 * views. Each follow entry records a TrackEvent and opens the shared follow dialog with its own
 * action object. Share outcomes from the platform listener are posted to resultHandler, and page
 * start and end events are recorded on resume and pause.
 */
package com.braneza.voguemini.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.bean.AboutBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import actions.FollowAction;
import player.callback.StateCallback;
import app.dispatch.ActionDispatcher;
import app.message.UiMessageHandler;
import app.model.ApiClient;
import app.model.SettingsModel;
import app.navigation.DialogHelper;
import app.navigation.ShareUtil;
import app.network.NetworkUtils;
import app.device.EventTracker;
import app.device.TrackEvent;

import java.util.HashMap;

/**
 * Implements click, touch, share-result and state callbacks, so one object receives view input,
 * share outcomes and the model's load results.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, PlatformActionListener, StateCallback {

    /**
     * These values go in Message.arg1, not what, in onComplete, onError and onCancel, so whoever
     * handles resultHandler's messages can tell the three outcomes apart.
     */
    static final int MSG_WHAT_SHARE_COMPLETE = 1;
    static final int MSG_WHAT_SHARE_ERROR = 2;
    static final int MSG_WHAT_SHARE_CANCEL = 3;


    public final String shareTitle = "关注LUMINA微信，最快最全了解时尚";
    public final String shareDispatcher = "这里有最实用的时装搭配，最有效的护肤方案，以及能开阔视野的时装资讯和文化";
    public final String shareUrl = "http://mp.weixin.qq.com/s?__biz=EXAMPLE_ACCOUNT_ID&mid=100000001&idx=1&sn=EXAMPLE_SIGNATURE#rd";

    public View aboutContainer;

    //关于标题栏
    public LinearLayout closeButton;
    public ImageView photoView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView weixinView;
    public TextView weiboView;
    public TextView magazineWeiboView;
    public TextView voguemeWeiboView;
    /**
     * Created once in initViews and reused by each follow entry in onClick.
     */
    public DialogHelper followDialog;

    /**
     * Keeps the fetched bean in its own aboutBean field and reports through its callback field;
     * bindAboutData reads the bean from here, not from a parameter.
     */
    public SettingsModel aboutLoader;
    /**
     * Null until bindAboutData sees a non-null bean for tag 12, then holds the last one bound.
     */
    public AboutBean aboutBean;

    /**
     * Obtained lazily on the first touch onTouch handles, then fed every later event.
     */
    public VelocityTracker velocityTracker;
    /**
     * Stays -1 until a down event records a pointer id; a second finger going down replaces it.
     */
    public int activePointerId = -1;

    public ShareUtil shareManager;
    /**
     * Decoded once when the screen is built, not on each share.
     */
    public Bitmap iconBitmap;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Reads views and aboutLoader that initViews creates, so it must run after initViews. Setting
     * aboutLoader.callback routes the model's results back to this activity.
     */
    @Override
    public final void bindListeners() {
        closeButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        magazineWeiboView.setOnClickListener(this);
        aboutLoader.callback = this;
        voguemeWeiboView.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        aboutContainer = findViewById(R.id.about);

        //关于标题栏
        closeButton = (LinearLayout) findViewById(R.id.about_close);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
        photoView = (ImageView) findViewById(R.id.about_photo);
        titleView = (TextView) findViewById(R.id.about_title);
        subtitleView = (TextView) findViewById(R.id.about_subtitle);
        weixinView = (TextView) findViewById(R.id.about_weixin);
        weiboView = (TextView) findViewById(R.id.about_weibo);
        magazineWeiboView = (TextView) findViewById(R.id.about_magazine_weibo);
        voguemeWeiboView = (TextView) findViewById(R.id.about_voguemini_weibo);



        //关于数据
        aboutLoader = new SettingsModel(this);

        final float scale = getResources().getDisplayMetrics().density;
        ViewConfiguration configuration = ViewConfiguration.get(this);
        int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        //一、获得数据并进行布局
        ApiClient.request("https://api.example/app/api/about", aboutLoader, AboutBean.class, 12);

        //二、微信分享
        shareManager = new ShareUtil(this);
        iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);

        //三、关注弹窗
        followDialog = new DialogHelper(this);

    }

    /**
     * One case per entry. The analytics call at the end runs for every view, including ids no case
     * matches.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Stays null for the close and photo cases, which record no event.
        TrackEvent trackEvent = null;
        // Only the WeChat case reads this variable; the weibo cases repeat the same text as
        // literals.
        String source = "我的";
        switch (view.getId()) {
            case R.id.about_close://关闭关于
                finish();
                break;
            case R.id.about_photo:
                // Opens only once aboutLoader.aboutBean has been loaded.
                if (aboutLoader.aboutBean != null) {
                    Intent intent = new Intent(this, LeftWebViewActivity.class);
                    intent.putExtra("webUrl", aboutLoader.aboutBean.getLink());
                    startActivity(intent);
                }
                break;
            case R.id.about_weixin://关注微信
                trackEvent = new TrackEvent();
                trackEvent.tag = "点击";
                trackEvent.page = source;
                trackEvent.eventName = "Lumina官方微信";
                trackEvent.label = "Lumina官方微信";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", source);
                EventTracker.track(trackEvent);

                // Without a network the event above is still recorded, but only a toast shows and
                // no dialog opens.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastHelper toast = new ToastHelper(AboutActivity.this);
                    toast.setCenterGravity();
                    toast.showToast();
                }else {
                    followDialog.showBlueCollectDialog("现在就关注微信！", new FollowAction(AboutActivity.this, 8));
                }
                break;
            case R.id.about_weibo://官方微博

                trackEvent = new TrackEvent();
                trackEvent.tag = "点击";
                trackEvent.page = "我的";
                trackEvent.eventName = "Lumina官方微博";
                trackEvent.label = "Lumina官方微博";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);

                // Same dialog text as the other weibo entries; only the action object passed to
                // the dialog differs.
                followDialog.showBlueCollectDialog("现在就关注微博！", new CallbackDispatcher(AboutActivity.this, 10));
                break;
            case R.id.about_magazine_weibo://杂志的官方微博
                trackEvent = new TrackEvent();
                trackEvent.tag = "点击";
                trackEvent.page = "我的";
                trackEvent.eventName = "LuminaPlus官方微博";
                trackEvent.label = "LuminaPlus官方微博";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);

                followDialog.showBlueCollectDialog("现在就关注微博！", new CallbackDispatcher2(AboutActivity.this, 10));

                break;
            case R.id.about_voguemini_weibo:// 时尚网微博
                trackEvent = new TrackEvent();
                trackEvent.tag = "点击";
                trackEvent.page = "我的";
                trackEvent.eventName = "Lumina时尚网微博";
                trackEvent.label = "Lumina时尚网微博";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);
                followDialog.showBlueCollectDialog("现在就关注微博！", new ActionDispatcher(AboutActivity.this, 8));
                break;
            default:
                break;
        }
        // Reports the click to the analytics library after the switch, whichever case ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public final void onStateChanged(int state) {

    }

    /**
     * 获取数据初始化及brief布局
     */

    @Override
    public final void onVisibilityChanged(int tag, boolean complete) {
        // Binding happens only when complete is true; a false value is only logged.
        Log.e("flag--", "AboutActivity--onCacheBack--160--" + complete);
        if (complete) {
            Log.e("flag--", "AboutActivity--onCacheBack--161--" + aboutLoader.aboutBean.toString());
            bindAboutData(tag);
        }
    }
    /**
     * 获取数据初始化及brief布局
     */
    @Override
    public final void onProgress(int tag) {
        // Binds on every progress call; bindAboutData itself filters by tag.
        bindAboutData(tag);
    }

    /**
     * Shows whatever aboutLoader last stored, and only for tag 12 with a non-null bean. For
     * example, a bean with an empty thumb and the title "X" leaves the photo as it is and sets the
     * title to "X". An empty title or subtitle keeps the text already in the view.
     */
    public final void bindAboutData(int tag) {
        if (tag == 12) {
            Log.e("flag--", "AboutActivity--onSuccessBack--129--");
            AboutBean aboutBean = aboutLoader.aboutBean;
            if (aboutBean != null) {
                this.aboutBean = aboutBean;
                // A null or empty thumb skips both image steps. The bean's photo object itself is
                // dereferenced here, so it must be non-null.
                if (aboutBean.getPhoto().getThumb() != null && aboutBean.getPhoto().getThumb().length() > 0) {
                    Log.e("flag--", "AboutActivity--onSuccessBack--126--" + aboutBean.getPhoto().getThumb());
                    // The image is first set straight from the parsed URI. The loader below then
                    // gets the same address, with about_icon as its drawable argument.
                    Uri uri = Uri.parse(aboutBean.getPhoto().getThumb());
                    photoView.setImageURI(uri);
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.about_icon,this,photoView,aboutBean.getPhoto().getThumb());
                }
                if (!TextUtils.isEmpty(aboutBean.getTitle())) {
                    titleView.setText(aboutBean.getTitle());
                }
                if (!TextUtils.isEmpty(aboutBean.getSubtitle())) {
                    subtitleView.setText(aboutBean.getSubtitle());
                }
            }
        }
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        // Only arg1 is set before the message is passed to resultHandler.
        Message msg = Message.obtain();
        msg.arg1 = MSG_WHAT_SHARE_COMPLETE;
        resultHandler.sendMessage(msg);
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        Message msg = Message.obtain();
        msg.arg1 = MSG_WHAT_SHARE_ERROR;
        resultHandler.sendMessage(msg);
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        Message msg = Message.obtain();
        msg.arg1 = MSG_WHAT_SHARE_CANCEL;
        resultHandler.sendMessage(msg);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the reference to the share helper once the activity is destroyed.
        this.shareManager = null;
    }

    @Override
    public final void onPause() {
        // The end event is recorded before super.onPause. It uses the same string as the start
        // event in onResume, so the two pair up.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.about_us);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.about_us);
        EventTracker.track(trackEvent);
    }

    /**
     * A field initializer runs when the object is constructed, so the handler already exists
     * before any share callback can post to it.
     */
    public final UiMessageHandler resultHandler = new UiMessageHandler(this, 5);

    /**
     * Always returns false, so the touch is never consumed and still reaches the view's own
     * handling. It only feeds the velocity tracker and follows the active pointer.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A down event flagged as touching a screen edge is dropped before the tracker sees it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        // Masking removes the pointer-index bits, so multi-touch down and up events match their
        // base constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                try {    //保存按下的坐标
                    final float x = event.getX();
                    final float y = event.getY();
                    // The first pointer's id is stored so later events can look it up by index.
                    activePointerId = MotionEventCompat.getPointerId(event, 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                try {
                    // Converts the saved id back to an index in this event. The catch blocks here
                    // only print IllegalArgumentException from these pointer lookups, so a bad
                    // lookup never escapes onTouch.
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    final float x = MotionEventCompat.getX(event, pointerIndex);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                try {
                    // The pointer that has just gone down becomes the active one.
                    final int pointerIndex = MotionEventCompat.getActionIndex(event);
                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                try {
                    final float y = MotionEventCompat.getY(event, MotionEventCompat.findPointerIndex(event, activePointerId));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return false;
    }
}

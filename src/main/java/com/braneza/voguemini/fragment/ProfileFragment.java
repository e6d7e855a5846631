/*
 * Runs the profile tab: it shows the avatar and user name of the logged-in PassportManager user
 * and routes taps to login, account pages, casting pages, agreements and a delete-account dialog.
 * initViews binds the views, and initListeners attaches click handlers to them. onActivityCreated
 * then creates the VipPresenter, fills in the avatar and name, and registers the fragment with
 * ActivityTracker so that onEventUserInfo receives login-state messages. Most onClick branches
 * report the tap through trackTabClick, and every click path also reports to SensorsData.
 * onDestroy closes any dialogs the presenter still holds before dropping it and unregistering, so
 * dialogManager must exist from onActivityCreated until then.
 */
package com.braneza.voguemini.fragment;

import cache.ImageCacheStrategy;

import app.message.StringHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.callback.AnalyticsEvent;

import app.privacy.ClickDispatchListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.passport.PersonManagerActivity;
import com.braneza.voguemini.activity.setting.AboutActivity;
import com.braneza.voguemini.activity.setting.CollectActivity;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.braneza.voguemini.bean.eventObj.IndexEvent;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.utils.helper.OssUploadHelper;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import app.dispatch.ActionDispatcher;
import app.dispatch.ImageRequestBuilder;

import app.model.VipPresenter;

import app.crypto.AppHelper;

import app.navigation.ClickThrottle;
import app.navigation.DialogHelper;
import app.navigation.SkipHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

import appmonitor.ipc.ActivityTracker;
import app.eventbus.EventSubscribe;

import app.passport.PassportManager;

import app.context.ApplicationHolder;

import app.util3.CommonUtils;

import app.network.NetworkUtils;

@SensorsDataFragmentTitle(title = "我的页面")
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    public ImageView avatarView;
    public TextView userNameView;
    public TextView showView, collectView, aboutUsView, privacyView, serviceView, castingView, castingView2023, castingView2024, deleteView,editView;
    public BaseActivity hostActivity;

    /**
     * Holds the avatar URL of the last loadAvatar call and is written nowhere else; it stays ""
     * until a logged-in load runs.
     */
    public String avatarUrl = "";

    /**
     * Created in onActivityCreated and set to null in onDestroy; the delete-account click and
     * onDestroy dereference it without a null check.
     */
    public VipPresenter dialogManager;
    /**
     * Counts taps on profile_icon. It starts at 1, so the version toast first appears on the 9th
     * tap (count 10) and then on every 10th tap after that (20, 30, …).
     */
    public int clickCount = 1;
    /**
     * Built once in initViews from a fixed prefix, EventTracker.version and a fixed suffix; shown
     * only by the profile_icon tap counter.
     */
    public String versionInfo = "";
    /**
     * One throttle instance checks the 1000 ms interval for all three casting entries, so all of
     * them test the same state.
     */
    public final ClickThrottle clickThrottle = new ClickThrottle();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public final void initListeners() {
        // Every field used here is assigned in initViews and is still null before that runs.
        aboutUsView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        showView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        castingView.setOnClickListener(this);
        // These three views get a ClickDispatchListener of kind 3 rather than the fragment itself,
        // as profile_icon does in initViews; editView gets no listener.
        deleteView.setOnClickListener(new ClickDispatchListener(this, 3));
        castingView2023.setOnClickListener(new ClickDispatchListener(this,3));
        castingView2024.setOnClickListener(new ClickDispatchListener(this,3));
    }

    @Override
    public final void initViews(View parentView) {
        // hostActivity aliases the base class's activity. Later code uses both for the same host.
        hostActivity = activity;
        avatarView = parentView.findViewById(R.id.image_avatar);
        userNameView = parentView.findViewById(R.id.tv_user_name);
        aboutUsView = parentView.findViewById(R.id.profile_about_us);
        collectView = parentView.findViewById(R.id.profile_collect);
        castingView = parentView.findViewById(R.id.profile_casting);
        privacyView = parentView.findViewById(R.id.profile_privacy);
        deleteView = parentView.findViewById(R.id.profile_delete_tv);
        editView= parentView.findViewById(R.id.profile_edit_tv);
        showView = parentView.findViewById(R.id.profile_show);
        castingView2023 = parentView.findViewById(R.id.profile_casting_2023);
        castingView2024 = parentView.findViewById(R.id.profile_casting_2024);
        serviceView = parentView.findViewById(R.id.profile_service);

        // The result has the form "版本信息:[ <EventTracker.version> ] [ 5.7.32 ] [ false ]".
        versionInfo = StringHelper.appendTwo(new StringBuilder("版本信息:[ "), EventTracker.version, " ] [ 5.7.32 ] [ false ]");

        // 连击头像，显示版本信息
        parentView.findViewById(R.id.profile_icon).setOnClickListener(new ClickDispatchListener(this,3));
    }

    /**
     * 加载头像
     */
    public final void loadAvatar() {
        // When logged out this does nothing, so the old avatar and editView stay as they were; the
        // -5555 message is what resets them.
        if (PassportManager.getInstance().isLoggedIn()) {
            avatarUrl = PassportManager.getInstance().getLoggedInUser().getAvatar();
            ActionDispatcher dispatcher = ActionDispatcher.getInstance();
            // Without a target the image load is skipped, but editView is still made visible.
            if (dispatcher.target != null) {
                // The remote avatar is loaded with the REMOTE_SOURCE disk cache strategy, while
                // the -5555 reset uses LOCAL_SOURCE for the bundled default.
                ImageRequestBuilder<Drawable> drawablebuilder = AppHelper.getRequestManager(this).load(avatarUrl).dontAnimate()
                        .diskCacheStrategy(ImageCacheStrategy.REMOTE_SOURCE);
                // Memory-cache hits show at once; other sources fade in over 200 ms over the old
                // image (no cross-fade), as PassportManager kind 26 chooses.
                drawablebuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(
                        new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(200)
                                .setCrossFadeEnabled(false).build()));
                // The default avatar is both the placeholder and the error image, so a failed or
                // unusable URL still shows it, cropped to a circle like the real one.
                drawablebuilder.placeholder(R.drawable.defalut_avatar_)
                        .error(R.drawable.defalut_avatar_)
                        .circleCrop()
                        .into(avatarView);
            }
            // Becomes visible on every logged-in call, and only the -5555 message hides it again.
            editView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新用户名
     */
    public final void refreshUserName() {
        // The logged-out text is a "tap to log in" prompt; taps on this view then start one-key
        // login in onClick.
        if (PassportManager.getInstance().isLoggedIn()) {
            String userName = PassportManager.getInstance().getLoggedInUser().getUsername();
            userNameView.setText(userName);
        } else {
            userNameView.setText("点击登入");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NetworkUtils.checkNetwork(hostActivity);

        // Must exist before any delete-account tap or onDestroy, because both read its fields
        // directly.
        dialogManager = new VipPresenter(this.hostActivity);

        // 加载头像
        loadAvatar();

        // 刷新昵称
        refreshUserName();

        // Pairs with ActivityTracker.unregister in onDestroy, so @EventSubscribe messages reach
        // onEventUserInfo only between these two calls.
        ActivityTracker.register(this);
    }

    @Override
    public final void onClick(View view) {
        // Each branch ends at the SensorsData call after the switch. The logged-out delete case is
        // the one exception: it makes that call itself before returning, so each click is still
        // reported exactly once.
        switch (view.getId()) {
            case R.id.image_avatar:
                // A logged-in tap opens the account manager. A logged-out tap first records a
                // login-avatar TrackEvent and then starts one-key login with source 0 and the page
                // title. trackTabClick runs in both cases.
                if (PassportManager.getInstance().isLoggedIn()) {
                    SkipHelper.startActivityById(hostActivity, PersonManagerActivity.class, 1, 0);
                } else {
                    // 登录头像点击埋点
                    TrackEvent event = new TrackEvent();
                    event.action = "点击";
                    event.target = "我的";
                    event.label = "登录头像";
                    event.category = "登录头像";
                    event.properties.put("事件", "点击");
                    event.properties.put("栏目", "我的");
                    EventTracker.track(event);

                    LoginManager.getInstance().loginWithOneKey(0, "我的页面");
                }
                trackTabClick("点击登录");
                break;

            case R.id.tv_user_name:
                // Same routing as the avatar tap, but without the extra TrackEvent before login.
                if (PassportManager.getInstance().isLoggedIn()) {
                    SkipHelper.startActivityById(hostActivity, PersonManagerActivity.class, 1, 0);
                } else {
                    LoginManager.getInstance().loginWithOneKey(0, "我的页面");
                }
                trackTabClick("点击登录");
                break;

            case R.id.profile_delete_tv:
                // A logged-out user only gets a toast asking them to log in first, and no dialog
                // is built.
                if(!PassportManager.getInstance().isLoggedIn()){
                    CommonUtils.showMessage("请您先登录，再删除账号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                VipPresenter dialogManager = this.dialogManager;
                // The DialogHelper is built once and kept on the presenter. Later taps re-show it
                // only if it is not already on screen, so repeated taps never stack dialogs.
                if (dialogManager.adPresenter != null) {
                    if (!dialogManager.adPresenter.dialog.isShowing()) {
                        dialogManager.adPresenter.dialog.show();
                    }
                } else {
                    // The first tap builds the confirm dialog with the "确定" and "我再想想" buttons,
                    // the delete_user string as the message, and a PassportManager of kind 13
                    // wrapping the presenter as its callback.
                    dialogManager.adPresenter = new DialogHelper(dialogManager.context);
                    dialogManager.adPresenter.showCollectDialog("确定",
                             "我再想想",
                            ApplicationHolder.getApplication().getResources().getString(R.string.delete_user),
                            new PassportManager(dialogManager, 13));
                }
                trackTabClick("删除账号");
                break;
            case R.id.profile_icon:
                // Example: after 8 taps the count is 9 and nothing shows; the 9th tap makes it 10,
                // and 10 % 10 == 0 shows versionInfo.
                clickCount++;
                if (clickCount % 10 == 0) {
                    CommonUtils.showMessage(versionInfo);
                }
                break;

            case R.id.profile_show:
                // 点击事件埋点
                TrackEvent trackEventShow = new TrackEvent();
                trackEventShow.action = "点击";
                trackEventShow.target = "发现";
                trackEventShow.label = "秀场";
                trackEventShow.category = "秀场";
                trackEventShow.properties.put("事件", "点击");
                trackEventShow.properties.put("栏目", "发现");
                EventTracker.track(trackEventShow);
                // Opens ShowActivity directly with a push-right transition; the cast assumes the
                // host activity is a BaseActivity.
                startActivity(new Intent(getActivity(), ShowActivity.class));
                ((BaseActivity) getActivity()).overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                trackTabClick("秀场");
                break;

            case R.id.profile_casting:
                // Taps inside the 1000 ms interval are dropped without tracking. An accepted tap
                // opens the casting web page with a casting_time extra of 2022.
                if (clickThrottle.isIntervalElapsed(1000)) {
                    BaseActivity activity = this.activity;
                    Intent intent = new Intent(activity, SeptemberWebActivity.class);
                    intent.putExtra("casting_time", 2022);
                    SkipHelper.launchIntent(activity, 1, intent);
                    trackTabClick("opencasting2022");
                }
                break;

            case R.id.profile_casting_2023:
                // Same as the 2022 entry except for the casting_time extra and the tracked tab
                // name.
                if (clickThrottle.isIntervalElapsed(1000)) {
                    BaseActivity activity = this.activity;
                    Intent intent = new Intent(activity, SeptemberWebActivity.class);
                    intent.putExtra("casting_time", 2023);
                    SkipHelper.launchIntent(activity, 1, intent);
                    trackTabClick("opencasting2023");
                }
                break;

            case R.id.profile_casting_2024:
                // Unlike the 2022 and 2023 entries, no page is opened here; an IndexEvent with
                // what = 31 is posted through ActivityTracker for a subscriber to handle.
                if (clickThrottle.isIntervalElapsed(1000)) {
                    BaseEvent event = new IndexEvent();
                    event.what = 31;
                    ActivityTracker.post(event);
                    trackTabClick("opencasting2024");
                }
                break;

            case R.id.profile_about_us:
                // 点击事件埋点
                TrackEvent trackEventAboutUs = new TrackEvent();
                trackEventAboutUs.action = "点击";
                trackEventAboutUs.target = "我的";
                trackEventAboutUs.label = "关于我们";
                trackEventAboutUs.category = "关于我们";
                trackEventAboutUs.properties.put("事件", "点击");
                trackEventAboutUs.properties.put("栏目", "我的");
                EventTracker.track(trackEventAboutUs);
                SkipHelper.startActivityById(hostActivity, AboutActivity.class, 1, 0);
                trackTabClick("关于我们");
                break;

            case R.id.profile_collect:
                // A logged-out user gets the login flow only when the network check passes, using
                // source 11 instead of the 0 used by the avatar and name taps.
                if (PassportManager.getInstance().isLoggedIn()) {
                    SkipHelper.startActivityById(hostActivity, CollectActivity.class, 1, 0);
                } else {
                    if (NetworkUtils.checkNetwork(hostActivity)) {
                        LoginManager.getInstance().loginWithOneKey(11, "我的页面");
                    }
                }
                trackTabClick("我的收藏");
                break;

            case R.id.profile_privacy:
                // Privacy and service agreements share one opener, told apart by the first
                // argument: 1 for privacy, 2 for service.
                SkipHelper.openPrivacyWeb(1,this.activity);
                trackTabClick("用户隐私协议");
                break;

            case R.id.profile_service:
                SkipHelper.openPrivacyWeb(2,this.activity);
                trackTabClick("用户服务协议");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onDestroy() {
        // Assumes onActivityCreated already ran. Showing dialogs are dismissed and their
        // references cleared before the presenter itself is dropped.
        VipPresenter dialogManager = this.dialogManager;
        DialogHelper adPresenter = dialogManager.adPresenter;
        if (adPresenter != null) {
            if (adPresenter.dialog.isShowing()) {
                dialogManager.adPresenter.dialog.dismiss();
            }
            dialogManager.adPresenter = null;
        }
        LoadingDialog loadingDialog = dialogManager.loadingDialog;
        if (loadingDialog != null) {
            if (loadingDialog.dialog.isShowing()) {
                dialogManager.loadingDialog.dismiss();
            }
            dialogManager.loadingDialog = null;
        }
        this.dialogManager = null;
        // Unregistering before super.onDestroy stops login-state messages from reaching views that
        // are being torn down.
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

    @EventSubscribe
    public void onEventUserInfo(Message msg) {
        // Message codes: -5555 resets avatar, edit button and name to the logged-out look; -3333
        // refreshes the name only; -2222 refreshes the avatar only; 21 refreshes both and then
        // sets up services for the logged-in user.
        switch (msg.what) {
            case -5555:
                // 刷新头像
                ActionDispatcher dispatcher = ActionDispatcher.getInstance();
                // As in loadAvatar, the image load is skipped without a dispatcher target, but
                // editView is still hidden and the name is still refreshed.
                if (dispatcher.target != null) {
                    AppHelper.getRequestManager(this)
                            .as(Drawable.class)
                            .load(R.drawable.defalut_avatar_)
                            .dontAnimate()
                            .diskCacheStrategy(ImageCacheStrategy.LOCAL_SOURCE)
                            .into(avatarView);
                }
                editView.setVisibility(View.INVISIBLE);

                // 刷新昵称
                refreshUserName();
                break;

            case -3333:
                refreshUserName();
                break;

            case -2222:
                loadAvatar();
                break;

            case 21:
                // 刷新头像
                loadAvatar();
                // 刷新昵称
                refreshUserName();

                // 登录完成初始化OSS服务
                OssUploadHelper.getInstance().initClient();

                // 神策: 绑定用户
                String mobile = PassportManager.getInstance().getLoggedInUser().mobile;
                Context context = EventTracker.context;
                // Links the SensorsData profile to the user's mobile number and then to the
                // passport uid, which is converted to a string.
                SensorsDataAPI.sharedInstance().bind("$identity_mobile", mobile);

                String emp_id = String.valueOf(PassportManager.getInstance().getLoggedInUser().uid);
                SensorsDataAPI.sharedInstance().bind("identity_passport_id", emp_id);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The open event is recorded only when IndexActivity.currentTab is 2, so resumes while
        // another tab is selected are not counted for this page.
        if (IndexActivity.currentTab == 2) {
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "我的";
            event.label = "打开页面";
            event.pageName = "我的";
            EventTracker.track(event);
        }

        // Each resume clears the login callback and activity reference held by the LoginManager
        // singleton.
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.requestCallback = null;
        loginManager.loginActivity = null;
    }

    @Override
    public final void onPause() {
        // Mirrors onResume: the close event is recorded only when tab 2 is current, and before
        // super.onPause runs.
        if (IndexActivity.currentTab == 2) {
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "我的";
            event.label = "关闭页面";
            event.pageName = "我的";
            EventTracker.track(event);
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show events are tracked with no currentTab check, because here the change of
        // visibility is itself the tab switch.
        if(hidden){
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "我的";
            event.label = "关闭页面";
            event.pageName = "我的";
            EventTracker.track(event);
        } else{
            TrackEvent event = new TrackEvent();
            event.action = "标识";
            event.target = "我的";
            event.label = "打开页面";
            event.pageName = "我的";
            EventTracker.track(event);
        }
    }

    /**
     * Static helper that sends a "MyPageClick" AnalyticsEvent with tab_name set to the given
     * label. Unlike the other TrackEvents here, it sets only the event field, not action, target
     * or label.
     */
    public static void trackTabClick(String string){
        TrackEvent trackEvent = new TrackEvent();
        String eventName = "MyPageClick";
        AnalyticsEvent event = new AnalyticsEvent(eventName);
        event.put("tab_name",string);
        trackEvent.event = event;
        EventTracker.track(trackEvent);
    }

}

/*
 * Launch entry point that holds the system splash screen on screen while the shared SplashModel
 * reports isShowing, turns an incoming open-link into an OpenInfoBean on the CallbackDispatcher
 * singleton, and reads an optional push bean. initWindow creates and configures the model and
 * installs the splash screen; initViews then reads that model, so it depends on initWindow having
 * run first. initViews either finishes a repeated launch that has no payload, or wires the splash
 * ad (only after privacy consent), starts a short timer handled by TimerConsumer, begins
 * background initialisation and requests start info. openNextPage logs an app-open event and
 * routes to the guide, the link, or the index plus push. onDestroy destroys the ad, disposes both
 * subscriptions and clears the model's references back to the activity.
 */
package com.braneza.voguemini.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

import app.bootstrap.AppBootstrap;
import launch.LaunchState;
import app.model.CollectPresenter;
import app.model.SplashAd;
import app.model.SplashAdListener;
import app.model.SplashModel;
import app.model.TimerConsumer;
import app.navigation.QuabevikHelper;
import app.navigation.SkipHelper;
import app.passport.PassportManager;
import app.request2.ApiCaller;
import startup.BackgroundInitSource;
import app.device.EventTracker;
import app.device.TrackEvent;

import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikFullAd;
import com.google.gson.Gson;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.BottomBean;
import com.braneza.voguemini.bean.OpenInfoBean;
import com.braneza.voguemini.bean.PushBean;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.utils.helper.ErrorLogConsumer;
import com.braneza.voguemini.utils.helper.StartInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Shared with the keep-on-screen condition, the ad listener and the timer consumer; created in
     * initWindow and torn down in onDestroy.
     */
    public SplashModel splashHelper;
    public RelativeLayout rootLayout;
    public PushBean pushBean;

    public static final int DEFAULT = 0;
    public SplashScreen splashScreen;
    static {
        // A static block runs once per class load, so the helper is initialised only if consent
        // was already given when the class loaded; consent given later in the same process does
        // not rerun it.
        if (AppBootstrap.privacyAgreed) {
            QuabevikHelper.init();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calls BaseActivity's initWindow directly, skipping this class's override, so attaching
        // to the window does not rebuild the model or reinstall the splash screen.
        super.initWindow();
    }

    @Override
    public void onDestroy() {
        // The model can be null if initWindow never ran. Nulling callback and context keeps the
        // model from holding on to this destroyed activity.
        SplashModel helper = this.splashHelper;
        if (null != helper) {
            SplashAd splashAd = helper.splashAd;
            if (splashAd != null) {
                splashAd.destroy();
            }
            SplashModel.dispose(helper.timerDisposable);
            SplashModel.dispose(helper.adDisposable);
            helper.timerDisposable = null;
            helper.adDisposable = null;
            helper.callback = null;
            helper.context = null;
        }
        super.onDestroy();
    }

    @Override
    public void initWindow() {
        SplashModel model = new SplashModel(this);
        model.gson = new Gson();
        model.interval = 10;
        model.timeout = 60;
        model.enabled = true;
        if (PassportManager.getInstance().isLoggedIn()) {
            CollectPresenter helper = new CollectPresenter(SplashActivity.this);
            helper.loadCollectList(0);
        }
        splashHelper = model;

        // The splash screen is installed before super.initWindow. Its keep-on-screen condition is
        // polled, so the splash stays up until the model sets isShowing to false.
        splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return splashHelper.isShowing;
            }
        });
        splashScreen.setOnExitAnimationListener(new SplashScreen.OnExitAnimationListener() {
            @Override
            public void onSplashScreenExit(@NonNull SplashScreenViewProvider splashScreenViewProvider) {
                // Removes the splash view at once, so no exit animation plays.
                splashScreenViewProvider.remove();
            }
        });
        super.initWindow();
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

        rootLayout = findViewById(R.id.root);
        String openAction = getIntent().getDataString();
        Log.e("splash", "openAction: " + openAction);

        // Worked example: a link with "?id=12&type=3&url=a%2Fb" gives id "12", type "3" and url
        // "a/b". A link with no id gets id "0".
        if (!TextUtils.isEmpty(openAction)) {
            // 解析外部打开链接中的 id、type、url 参数
            CallbackDispatcher dispatcher = CallbackDispatcher.getInstance();
            Log.e("createInfoBean", "createInfoBean: data " + openAction);
            if (!TextUtils.isEmpty(openAction)) {
                dispatcher.target = new OpenInfoBean();
                Uri uri = Uri.parse(openAction);
                String id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(id)) {
                    ((OpenInfoBean) dispatcher.target).id = "0";
                } else {
                    ((OpenInfoBean) dispatcher.target).id = id;
                }
                ((OpenInfoBean) dispatcher.target).type = uri.getQueryParameter("type");
                if (openAction.contains("url=")) {
                    // Takes everything after the first "url=", so any parameter that follows it
                    // becomes part of url. The one-argument URLDecoder.decode uses the platform
                    // default charset.
                    String url = openAction.substring(openAction.indexOf("url=") + 4);
                    ((OpenInfoBean) dispatcher.target).url = URLDecoder.decode(url);
                }
                OpenInfoBean bean = (OpenInfoBean) dispatcher.target;
                if (!TextUtils.isEmpty(bean.id) && !TextUtils.isEmpty(bean.type)) {
                    dispatcher.target = bean;
                }
            }
        }

        Object extra = getIntent().getParcelableExtra("push_bean");
        if (null != extra) {
            pushBean = (PushBean) extra;
        }
        Log.e("==data==","openApp: "+ CallbackDispatcher.getInstance().isValid());
        Log.e("==data==","pushBean is null: "+(pushBean==null));
        Log.e("==data==","isTaskRoot: "+isTaskRoot());
        Observable.create(new BackgroundInitSource(0))
                  .subscribeOn(Schedulers.io())
                .subscribe(new ErrorLogConsumer(1));

        Log.e("splash", "onCreate: finish "+(pushBean==null&&!CallbackDispatcher.getInstance().isValid()));
        // A launch that is not the task root and carries neither a push nor a valid link finishes
        // at once, before any ad, timer or start-info request is set up.
        if(!isTaskRoot() && pushBean == null && !CallbackDispatcher.getInstance().isValid()){
           Log.e("splash", "onCreate: finish");
            finish();
            return;
        }
        SplashModel model = this.splashHelper;
        Context context = model.context;
        // The model was built with this activity as its context in initWindow, so the cast holds.
        SplashActivity activity = model.activity = (SplashActivity) context;
        // Without consent no ad is created and splashAd stays null, which onDestroy checks for.
        if (AppBootstrap.privacyAgreed) {
            model.rootLayout = activity.rootLayout;
            model.adListener = new SplashAdListener(model);
            QuabevikBannerAd bannerAd = (model.splashAd = new SplashAd(context)).bannerAd;
            if (bannerAd != null) {
                bannerAd.setCloseButton(R.drawable.shape_translate);
            }
            // The SplashAd is used through its QuabevikFullAd type, and one listener object serves
            // as both the ad listener and the media callback.
            QuabevikFullAd fullAd = model.splashAd;
            SplashAdListener listener = model.adListener;
            fullAd.listener = listener;
            fullAd.mediaCallback = listener;
        }

        getSharedPreferences("issue_info", Context.MODE_PRIVATE);
        SplashModel timerModel = this.splashHelper;
        // The delay is 3 seconds with consent and 2 without, and TimerConsumer runs on the main
        // thread. Keeping the disposable lets onDestroy cancel the timer if the activity goes away
        // first.
        timerModel.timerDisposable = Observable.timer(AppBootstrap.privacyAgreed ? 3L : 2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerConsumer(timerModel, 0));



        StartInfoHelper startInfoHelper = StartInfoHelper.getInstance();
        new Gson();
        // The response is parsed as BottomBean and handed to StartInfoHelper through
        // CallbackDispatcher2.
        ApiCaller.request("https://api.example/interface/mote/startInfo?issue=4&platform=app&dev=1",
                new CallbackDispatcher2(startInfoHelper, 8), BottomBean.class, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void bindListeners() {

    }

    /**
     * On the first run the guide opens instead of the pages below.
     * A valid open-link takes precedence over a push. Otherwise the index is started only if it is
     * not already open, and the push is handled after that. The splash always finishes with no
     * transition.
     */
    public void openNextPage() {
        Context context=EventTracker.context;
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.tag = "标识";
        trackEvent.eventName = "打开应用";
        trackEvent.pageName = "DEMO APP";
        trackEvent.action = "打开应用";
        trackEvent.properties.put("事件", "标识");
        trackEvent.properties.put("栏目", "DEMO APP");
        // The open event is tracked on every call, before any routing decision.
        EventTracker.track(trackEvent);
        // The first run (VogueMini's flag, cleared by the guide) opens the guide instead; it opens
        // the link, or the home screen and the push, after its last page.
        if (getSharedPreferences("issue_info", Context.MODE_PRIVATE).getBoolean("is_first_run", false)) {
            startActivity(new Intent(this, ProductIntroductionActivity.class).putExtra("push_bean", pushBean));
            finish();
            overrideTransition(0,0);
            return;
        }
        // A valid link takes precedence, and in that branch the push bean is not handled here.
        if (CallbackDispatcher.getInstance().isValid()) {
            CallbackDispatcher.getInstance().handleOpenInfo(this);
        } else {
            // The index starts only when it is not already open, and a push is handled after that
            // whether or not the index was started.
            if (!LaunchState.isIndexOpened()) {
                SkipHelper.startActivityById(this, IndexActivity.class,2,0);
            }

            if (null != pushBean) {
                SkipHelper.handlePush(this, pushBean);
            }
        }

        finish();
        // Called after finish so that closing the splash plays no animation.
        overrideTransition(0,0);
    }
}

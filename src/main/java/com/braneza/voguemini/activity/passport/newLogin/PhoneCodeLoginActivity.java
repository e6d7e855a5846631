/*
 * Shows the SMS-code login screen for the phone number passed in the Intent, with a PIN entry
 * field, a countdown label and a local HTML page in a web view exposed to Java as "App". initViews
 * reads the extras, creates the timer object and its callback handler, posts two runnables,
 * colours the passport-login link text, loads the page and attaches a text watcher to the code
 * field. bindListeners then wires the back, no-code and other views to ClickListener instances.
 * onDestroy cancels the timer and recycles the root view, and an event-bus message with what 21
 * closes the screen.
 */
package com.braneza.voguemini.activity.passport.newLogin;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.alibaba.mtl.appmonitor.repo.EventRepo;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.eventbus.CallbackHandler;
import app.eventbus.EventSubscribe;

import app.task.ClickListener;
import app.task.CustomWebViewClient;
import app.task.DelayedRunnable;
import app.task.FilterTextWatcher;
import app.task.JsBridge;

import app.passport.PassportManager;

import ad.sdk.AppNetUtils;

/**
 * 手机验证码登录
 */
public class PhoneCodeLoginActivity extends BaseActivity {

    public String phone;
    public TextView phoneNumView;
    public CustomWebView webView;
    public TextView countdownView;
    public PinEntryEditText codeEdit;
    public String smsCode;
    public JsBridge jsBridge;
    public int psp;
    public int bpp;
    public static final int DEFAULT_INT = 0;
    public TextView noCodeView;
    public TextView otherView;
    public EventRepo countdownTimer;
    
    public final int countdownSeconds = 60;
    public final String resendSuffix = " 后重新获取";
    public final String agreementText = "若您已注册通行证，也可   通行证登录";
    /**
     * Asset page loaded into webView at the end of initViews.
     */
    public final String htmlUrl = "file:///android_asset/sliding_new_login_slide.html";
    public View rootView;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the normal dispatch, so the touch still reaches the views after the keyboard
        // check.
        hideKeyboardOnOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // countdownTimer is assigned only in initViews, so the null check covers a screen
        // destroyed before that ran.
        if (countdownTimer != null) {
            countdownTimer.cancelTimer();
        }
        AppNetUtils.recycleView(rootView);
    }

    @EventSubscribe
    public void onFinishthis(Object msg) {
        // The argument must be an android.os.Message; any other object throws ClassCastException
        // here.
        final Message message = (Message) msg;
        switch (message.what) {
            // Only what == 21 finishes the screen; every other code is ignored.
            case 21:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void bindListeners() {
        // noCodeView and otherView are assigned in initViews, so this must run after it or those
        // calls hit null.
        findViewById(R.id.image_back).setOnClickListener(new ClickListener(this,0));
        noCodeView.setOnClickListener(new ClickListener(this,1));
        otherView.setOnClickListener(new ClickListener(this,2));

    }

    @Override
    public final void initViews() {
        phoneNumView = (TextView) findViewById(R.id.phone_code_num);
        webView = (CustomWebView) findViewById(R.id.phone_code_web);
        countdownView = (TextView) findViewById(R.id.phone_code_time);
        codeEdit = (PinEntryEditText) findViewById(R.id.phone_code_edit);
        noCodeView = (TextView) findViewById(R.id.phone_code_no_code);
        otherView = (TextView) findViewById(R.id.phone_code_other);
        rootView = findViewById(R.id.phone_code_root);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        smsCode = intent.getStringExtra("sms_code");
        // psp and bpp default to 0 when the extras are absent.
        psp = intent.getIntExtra("psp",0);
        bpp = intent.getIntExtra("bpp",0);

        Log.e("哈哈哈", "onClick:phonecode bpp = "+ bpp);
        Log.e("哈哈哈", "onClick:phonecode psp = "+ psp);


        // A null or empty phone leaves the label with its layout text.
        if (!TextUtils.isEmpty(phone)) {
            phoneNumView.setText(getString(R.string.phone_code_num) + phone);
        }
        countdownTimer = new EventRepo(5);
        countdownTimer.secondary = new CallbackHandler(this,3);
        // post defers the runnable until the view's message queue runs it, after the current
        // layout pass has been queued.
        countdownView.post(new DelayedRunnable(this,0));

        // The second runnable waits 800 ms after being posted on the root view.
        rootView.postDelayed(new DelayedRunnable(this,1), 800);

        // 设置“其他”按钮文字颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.passport_txt));
        // The span runs from index 14 to the string's length of 19, so it colours only the last
        // five characters, the passport-login words after the three spaces.
        builder.setSpan(redSpan, 14, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        otherView.setText(builder);

        // 配置并加载webview
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new CustomWebViewClient());
        PassportManager manager = new PassportManager(this, 3);
        jsBridge = new JsBridge(manager);
        // The bridge must be added before the page loads so the page's scripts can reach it as
        // window.App.
        webView.addJavascriptInterface(jsBridge, "App");
        JSHookAop.loadUrl(webView, htmlUrl);
        webView.loadUrl(htmlUrl);

        // Watcher 1 reacts to each change in the PIN field.
        codeEdit.addTextChangedListener(new FilterTextWatcher(this,1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    public final void initWindow() {
        super.initWindow();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(
                getWindow(), getWindow().getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
    }

    @Override
    public final boolean isLightStatusBar() {
        return true;
    }

}

/*
 * Phone-number login and registration page. It hosts a local HTML slider inside a CustomWebView,
 * exposes a JsBridge to that page under the name "App", and shows third-party login buttons and an
 * agreement group. checkPhoneValid runs its tests in order: non-empty, a full match of an
 * 11-character mobile pattern, then checkAgreement, which copies the agreement group's state map
 * into checkStates. The static isPspChecked and isBppChecked read that stored map, so they need
 * checkAgreement to have run first. onDestroy clears the LoginManager singleton's references to
 * activities.
 */
package com.braneza.voguemini.activity.passport.newLogin;

import app.parcel.AsyncTask2;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.task.FilterTextWatcher;
import app.task.JsBridge;
import app.task.LoginRegisterClickListener;
import app.task.LoginWebViewClient;

import com.dorlador.passport.view.AgreeViewGroup;
import com.dorlador.passport.view.ThirdLoginView;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.dispatch.ActionDispatcher;

import ad.sdk.AppNetUtils;

import app.util3.CommonUtils;

import app.eventbus.EventSubscribe;

import app.network.NetworkUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号登录注册页面
 */
public class LoginRegisterActivity extends BaseActivity {

    public View rootView;
    public EditText phoneInput;
    /**
     * Filled only by checkAgreement and stays null until that first runs.
     */
    public HashMap checkStates;
    public ProgressBar progressBar;
    public ThirdLoginView thirdLoginView;
    /**
     * Stays empty unless the launching Intent carries a non-empty "fromPage" extra.
     */
    public String fromPage = "";
    public TextView webTipView;
    public final String pageUrl = "file:///android_asset/sliding_new_login_slide.html";

    public CustomWebView webView;
    public JsBridge jsBridge;
    public AgreeViewGroup agreeView;
    public String referer = "";
    public static final int DEFAULT_MODE = 0;
    public static int loginType;

    @Override
    public final boolean isLoginFlowPage() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_new_login_reg;
    }

    @Override
    public final void bindListeners() {
        findViewById(R.id.image_back).setOnClickListener(new LoginRegisterClickListener(this, 0));
        webTipView.setOnClickListener(new LoginRegisterClickListener(this, 1));
        thirdLoginView.setThirdLoginListener(new ActionDispatcher(this, 2)); //第三方点击
        thirdLoginView.setOnekeyImageRes(R.drawable.third_one_key);
    }

    @Override
    public final void initViews() {
        rootView = findViewById(R.id.login_reg_root);
        thirdLoginView = findViewById(R.id.third_login_view);
        progressBar = findViewById(R.id.login_reg_progress);
        phoneInput = findViewById(R.id.login_reg_edit);
        TextView regCodeButton = findViewById(R.id.long_reg_code_btn);
        webView = findViewById(R.id.login_reg_web);
        webTipView = findViewById(R.id.login_reg_web_);
        agreeView = findViewById(R.id.agree_view);

        // Colour 0 is fully transparent, so whatever is behind the web content shows through.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new LoginWebViewClient(this));
        jsBridge = new JsBridge(new CallbackDispatcher2(this, 3));

        // The interface is added before any load. WebView injects such objects when a page loads,
        // so the slider page sees "App" from its first load.
        webView.addJavascriptInterface(jsBridge, "App");
        String url = pageUrl;

        // The analytics hook is given the same URL immediately before the WebView loads it.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
        phoneInput.addTextChangedListener(new FilterTextWatcher(this, 0));
        // Without a network, the phone option of the third-party login view is hidden.
        if (!NetworkUtils.isNetworkAvailable()) {
            thirdLoginView.getPhone().setVisibility(View.GONE);
        }
        String referrer = getIntent().getStringExtra("fromPage");
        if (!TextUtils.isEmpty(referrer)) {
            fromPage = referrer;
        }

        agreeView.setClickPrivacy(new app.helper.ActionDispatcher(this, 2));
        agreeView.setCheckCallBack(new CallbackDispatcher(this, 3));
    }

    /**
     * 设置白色状态栏及深色图标
     */
    @Override
    public final void initWindow() {
        super.initWindow();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
    }

    @EventSubscribe
    public void onFinishthis(Object message) {
        Message m = (Message) message;
        switch (m.what) {
            case 21: // 关闭App
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (webView != null) {
            // A new Intent delivered to this existing instance reloads the slider page instead of
            // rebuilding the views.
            webView.reload();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboardOnOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** True while the phone number is empty or wrong, or the agreements are not both accepted. */
    public final boolean hasEmptyInput(boolean showTip) {
        return !checkPhoneValid(showTip);
    }

    public final boolean checkPhoneValid(boolean loginNowFlag) {
        // 获取输入框上面的手机号码
        String phone = phoneInput.getText().toString();
        // 判断手机号码是否为空
        if (TextUtils.isEmpty(phone)) {
            if (loginNowFlag) {
                CommonUtils.showMessage("手机号不能为空");
            }
            // Toasts appear only when the flag is true; with false this is a silent check, which
            // is how hasEmptyInput(false) uses it.
            return false;
        } else {
            // 匹配手机号码是否正确
            Pattern p = Pattern.compile("1[345789]{1}\\d{9}");
            Matcher m = p.matcher(phone);

            // 如果手机号码格式不正确
            if (!m.matches()) {
                if (loginNowFlag) {
                    CommonUtils.showMessage("请输入正确的手机号");
                }
                return false;
            } else {
                // 检验协议签订情况
                return !checkAgreement(loginNowFlag);
            }
        }
    }

    /**
     * 检查是否同意用户协议
     *
     * @param showTip : 是否需要弹出提示
     * @return 未同意时返回 true
     */
    public final boolean checkAgreement(boolean showTip) {
        // Stored in the field for isPspChecked and isBppChecked. Each lookup unboxes a Boolean, so
        // the "privacy" and "psp" keys must be present or a NullPointerException is thrown.
        checkStates = agreeView.getCheckStateMap();
        // Privacy is tested first, so with both boxes unticked only the privacy tip shows. Privacy
        // ticked with psp unticked shows the sharing tip. Only when both are ticked does it return
        // false; every other path returns true.
        if (!(Boolean) checkStates.get("privacy")) {
            if (showTip) {
                CommonUtils.showMessage("请阅读、并同意 用户服务协议 及 隐私协议");
            }
        } else if ((Boolean) checkStates.get("psp")) {
            return false;
        } else {
            if (showTip) {
                CommonUtils.showMessage("请同意SampleApp与授权服务商共享我的个人信息");
            }
        }
        return true;
    }


    @Override
    public final void onDestroy() {
        // The base teardown runs first. Then the root view is recycled and both LoginManager
        // activity references are nulled, so the singleton no longer points at this page.
        super.onDestroy();
        AppNetUtils.recycleView(rootView);
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.activity = null;
        loginManager.loginActivity = null;
    }

    /**
     * 延迟执行检测
     *
     * @param delay : 延迟时间(ms)
     */
    public final void runDelayedCheck(int delay) {
        // Skipped when the web view is missing or the activity is finishing. Otherwise the task is
        // posted on the web view's queue to run after delay milliseconds.
        if (webView != null && !isFinishing()) {
            webView.postDelayed(new AsyncTask2(this, 4), delay);
        }
    }

    public static int isPspChecked(LoginRegisterActivity activity) {
        // Returns 1 or 0 from the map stored by the latest checkAgreement call, not from the
        // agreement view's current state.
        return ((Boolean) activity.checkStates.get("psp")) ? 1 : 0;
    }

    public static int isBppChecked(LoginRegisterActivity activity) {
        return ((Boolean) activity.checkStates.get("bpp")) ? 1 : 0;

    }

}

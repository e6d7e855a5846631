/*
 * Hosts a web page inside a pull-to-refresh layout and relays event-bus messages into it.
 * initViews requests an auto refresh through ActionDispatcher mode 9. It then builds the
 * CustomWebView in code and inserts it as the refresh layout's first child, with a JS bridge named
 * "app" and a SwpWebViewClient. Finally it reads the page URL from the "url" extra and creates the
 * WebSchemeHelper. busEvent acts on the page only while isPageAlive holds. onDestroy detaches the
 * keyboard listener, releases the helper and destroys the web view.
 */
package com.braneza.voguemini.activity.setting;

import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.SoftKeyboardListener;
import com.braneza.voguemini.utils.helper.WebSchemeHelper;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import app.context.ApplicationHolder;
import org.greenrobot.eventbus.Subscribe;
import app.helper.ActionDispatcher;
import app.ui.listeners.SwpJsBridge;
import app.ui.listeners.SwpWebViewClient;
import app.message.ClickHandler;
import ad.sdk.AppNetUtils;

public class SwpActivity extends BaseActivity {

    public SoftKeyboardListener keyboardListener;

    public WebSchemeHelper webViewController;
    public CustomWebView webView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout errorView;
    public TextView errorButton;
    public View rootView;
    public ProgressBar errorProgress;

    public static final int DEFAULT_FLAG = 0;

    public int loadState;

    public String url = "";
    public final String tag = "SwpActivity";

    public boolean loaded = false;

    public SwpActivity() {
        new Rect();
    }

    /**
     * Delivered on the main thread. Each branch sits inside the isPageAlive check, so messages
     * that arrive while finishing, after destroy or before webView exists are dropped. Code 1022
     * expects a String path in obj and passes it to the page's uploadPhotoPath function.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busEvent(Message message) {
        if (isPageAlive()) {
            if (message.what == 1022) {
                String path = (String) message.obj;
                webView.evaluateJs("uploadPhotoPath", path);
            }

            // Codes 21 and -5555 both make the scheme helper send user info to the page.
            if (message.what == 21 || message.what == -5555) {
                webViewController.sendUserInfo(webView);
            }
            // Code -998 closes this screen unless it is already finishing.
            if (message.what == -998 && !this.isFinishing()) {
                this.finish();
            }
            // Code -999 calls the page's refreshData function with an empty argument.
            if (message.what == -999 && isPageAlive()) {
                webView.evaluateJs("refreshData", "");
            }

        }
    }


    /**
     * Finishes, then passes 0 as the enter animation and push_left_out as the exit animation to
     * overrideTransition.
     */
    public final void finish() {
        super.finish();
        this.overrideTransition(0, R.anim.push_left_out);
    }

    /**
     * 页面销毁
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skipped when no keyboard listener was set. Clearing its pending listeners, removing it
        // from the root view's ViewTreeObserver and nulling rootView breaks the links between the
        // view tree and the listener.
        if (keyboardListener != null) {
            keyboardListener.pendingListeners.clear();
            View view = keyboardListener.rootView;
            if (view != null) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            }
            keyboardListener.rootView = null;
        }
        // The scheme helper is released before AppNetUtils destroys the web view; both are created
        // in initViews.
        this.webViewController.release();
        AppNetUtils.destroyWebView(this.webView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hands pause handling to pauseWork after the framework's onPause.
        this.pauseWork();
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.e(tag, "onWindowFocusChanged: ");
        } else {
            Log.e(tag, "onWindowFocusChanged: no");
        }
    }

    /**
     * True only while the activity is neither finishing nor destroyed and webView has been
     * created.
     */
    public final boolean isPageAlive() {
        return !isFinishing() && !isDestroyed() && webView != null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_swp;
    }

    @Override
    public final void initViews() {

        this.setTitle("模特页");
        refreshLayout = findViewById(R.id.swp_refresh);
        errorView = (ConstraintLayout) findViewById(R.id.activity_error_view);
        errorButton = (TextView) findViewById(R.id.activity_error_btn);
        this.errorProgress = (ProgressBar) findViewById(R.id.activity_error_progress);
        this.rootView = this.findViewById(R.id.root);
        refreshLayout.setOnRefreshListener(new ActionDispatcher(this, 9));
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);

        // The web view is built with the application context rather than this activity.
        webView = new CustomWebView(ApplicationHolder.getApplication());
        this.webView.setLongClickable(false);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 取消WebView 缓存
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the web view before any other child of the refresh layout, filling it in
        // both directions.
        refreshLayout.addView(webView, 0, layoutParams);
        // Page scripts reach SwpJsBridge under the JavaScript name app.
        webView.addJavascriptInterface(new SwpJsBridge(this), "app");
        webView.setWebViewClient(new SwpWebViewClient(this));

        // Called explicitly here, after errorButton has been looked up.
        this.bindListeners();

        // Replaces the "" default; getStringExtra yields null when the intent has no "url" extra.
        this.url = this.getIntent().getStringExtra("url");
        Log.e(tag, "initView: " + url);

        this.webViewController = new WebSchemeHelper(this, true);


    }

    @Override
    public final void bindListeners() {
        // A tap on the error view's button goes to ClickHandler with mode 8.
        errorButton.setOnClickListener(new ClickHandler(this, 8));
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return true;
    }


}

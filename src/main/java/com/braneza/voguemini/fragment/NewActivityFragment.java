/*
 * Shows a web page inside a pull-to-refresh layout, with the URL chosen from the casting type
 * given as an argument. initViews creates the WebView in code, adds it as the first child of the
 * refresh layout and exposes a JavaScript bridge named "app". initListeners then attaches handlers
 * to that WebView and the error button, so it needs initViews first. EventBus messages push user
 * info or a refreshData call into the page. onDestroyView removes the bridge and destroys the
 * WebView.
 */
package com.braneza.voguemini.fragment;

import app.message.ClickHandler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlador.self.countlibrary.snowplow.ChannelSource;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.utils.helper.WebSchemeHelper;
import com.braneza.voguemini.utils.helper.ActionCallback;
import com.braneza.voguemini.view.refresh.SmartRefresh;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import app.ui.listener.InsetsListener;

import app.context.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

import okio.internal.RepeatTapGate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.listeners2.NewActivityWebClient;
import app.ui.listeners2.NewJsBridge;

import app.dispatch.ActionDispatcher;

import web.ChromeClient;

import appmonitor.ipc.ActivityTracker;

public class NewActivityFragment extends BaseFragment implements ActionCallback, ScreenAutoTracker, ChannelSource {
    public WebSchemeHelper webLoader;

    public final String TAG = "ActivityFragment";

    public ProgressBar progressBar;

    public TextView errorButton;

    public String url = "";

    public CustomWebView webView;

    public ConstraintLayout errorView;

    public SmartRefresh refreshLayout;

    public final RepeatTapGate repeatTapGate = new RepeatTapGate();

    public boolean loaded = false, hidden = false;

    public final String argKey = "casting";

    /**
     * Holds 2024 until initViews reads the argument. Bundle.getInt returns 0 when the key is
     * absent.
     */
    public int castingType = 2024;

    /**
     * Stores the type under argKey for initViews to read. A fragment created without arguments
     * makes initViews throw, because getArguments() then returns null.
     */
    public static NewActivityFragment newInstance(int type) {
        Bundle args = new Bundle();
        NewActivityFragment fragment = new NewActivityFragment();
        args.putInt(fragment.argKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final String getChannel() {
        // For example, 2023 gives "openCasting2023", and 2024, the default, gives plain
        // "openCasting".
        return castingType != 2024 ? "openCasting" + castingType : "openCasting";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public final void initListeners() {
        errorButton.setOnClickListener(new ClickHandler(this, 26));
        webView.setScrollListener(new ActionDispatcher(this, 22));
        webView.setWebChromeClient(new ChromeClient(1));
        webView.setWebViewClient(new NewActivityWebClient(this));
    }

    @Override
    public final String getScreenUrl() {
        return "com.braneza.voguemini.fragment.NewActivityFragment";
    }

    @Override
    public final JSONObject getTrackProperties() {
        // Uses the same name as getChannel as the "$title" property. A JSONException is rethrown
        // unchecked.
        String path = castingType != 2024 ? "openCasting" + castingType : "openCasting";
        Map<String, Object> properties = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("$title", path);
            properties.put("$title", path);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    @Override
    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.activity_root);
        errorView = view.findViewById(R.id.activity_error_view);
        errorButton = view.findViewById(R.id.activity_error_btn);
        progressBar = view.findViewById(R.id.activity_error_progress);
        castingType = getArguments().getInt(argKey);
        // Only 2023 selects the first URL. Every other value, including the default 0, selects the
        // second.
        url = castingType == 2023 ? "https://t.magazine.example/ujEn" : "https://t.wellness.example/GNJ6";
        Log.e(TAG, "initView_: " + url);
        refreshLayout.setOnApplyWindowInsetsListener(new InsetsListener(this, 2));
        refreshLayout.setOnRefreshListener(new CallbackDispatcher2(this, 28));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();
        // The WebView is built on the application context rather than the activity. The -1, -1
        // layout params are MATCH_PARENT in both directions.
        webView = new CustomWebView(ApplicationHolder.getContext());
        webView.setLongClickable(false);
        // Bypasses the WebView cache so each load comes from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        refreshLayout.addView(webView, 0, layoutParams);
        webView.addJavascriptInterface(new NewJsBridge(this), "app");
        ActivityTracker.register(this);
        webLoader = new WebSchemeHelper(activity, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ActivityTracker.unregister(this);
        webLoader.release();
        // Removes the bridge and stops loading before detaching the WebView and destroying it.
        if (webView != null) {
            webView.removeJavascriptInterface("app");
            webView.stopLoading();
            refreshLayout.removeView(webView);
            webView.destroy();
        }
    }

    @Override
    public final void onComplete() {
        // Restarts the pull-to-refresh only when the gate lets the call through, so repeated calls
        // close together trigger at most one refresh.
        if (repeatTapGate.tryPass1000ms()) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setRefreshHeader(refreshLayout.getRefreshHeader());
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserLogin(Message msg) {
        switch (msg.what) {
            // Codes -5555 and 21 both send the current user info to the page. Code -999 calls the
            // page's refreshData only while the WebView exists and the activity is not finishing.
            case -5555:
            case 21:
                Log.e(TAG, "onEventUserLogin: user state change");
                webLoader.sendUserInfo(webView);
                break;
            case -999:
                if (webView != null && !activity.isFinishing())
                    webView.evaluateJs("refreshData", "");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Hiding this fragment shows the activity's bottom bar. The activity must be an
        // IndexActivity or the cast throws.
        if (hidden) {
            IndexActivity indexActivity = (IndexActivity) activity;
            indexActivity.showBottomBar();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        activity.pauseWork();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows a dialog that hosts a transparent web view loading a bundled HTML page from the app
 * assets, with a JavaScript bridge exposed to the page under the name App. showDialogIfAbsent
 * keeps one instance per activity by tag, and isHostUnavailable stops attach and view creation
 * early when the activity is missing or finishing. The host activity becomes the callback when it
 * implements DialogCallback, and that reference is cleared when the view is destroyed. The other
 * lifecycle overrides pass each event to the analytics fragment tracker after the normal handling.
 */
package com.braneza.voguemini.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.task.JsBridge;

import slidedialog.DialogCallback;
import slidedialog.PageWebViewClient;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class SlideDialogFragment extends DialogFragment {
    public CustomWebView webView;
    public final String pageUrl = "file:///android_asset/sliding_new_slide.html";
    public DialogCallback callback;

    /**
     * Accepts null, so callers can pass a field that was never assigned.
     */
    public static void dismissFragment(SlideDialogFragment f){
        if (f != null){
            f.dismiss();
        }
    }

    /**
     * The fixed tag "dialog" is used for both the lookup and the show, so any fragment already
     * registered under that tag, of any type, stops f from being shown. A finishing or destroyed
     * activity is skipped, so no transaction is committed on a host that is going away.
     */
    public static void showDialogIfAbsent(SlideDialogFragment f, BaseActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag("dialog");
        if (found == null) {
            f.show(fm, "dialog");
        }
    }

    /**
     * True when there is no host activity or it is finishing or destroyed. onAttach and
     * onCreateView both return early in that case.
     */
    public final boolean isHostUnavailable() {
        Activity act = getActivity();
        if (act == null) return true;
        if (act.isFinishing() || act.isDestroyed()) return true;
        return false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (isHostUnavailable()) return;

        // The cast uses getActivity(), not context, so the stored callback is the host activity.
        // It stays null when the context does not implement DialogCallback.
        if (context instanceof DialogCallback){
            callback = (DialogCallback) getActivity();
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.slide_dialog, container, false);
        webView = root.findViewById(R.id.slide_web);
        ProgressBar progressBar = root.findViewById(R.id.slide_web_progress);
        // Without a web view or a usable host, the inflated root is still returned, but no page is
        // loaded.
        if (webView != null && !isHostUnavailable()) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setWebViewClient(new PageWebViewClient());
            // The interface is added before the load, because WebView exposes added JavaScript
            // objects to a page only from the next load onward.
            JsBridge jsBridge = new JsBridge(new CallbackDispatcher(this, 4));
            webView.addJavascriptInterface(jsBridge, "App");

            // This local shadows the field with the plain WebView type for the two load calls
            // below.
            WebView webView = this.webView;
            String url = pageUrl;
            // The analytics hook receives the view and URL before the real load call.
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared here so the dialog holds no activity reference after its view is gone.
        callback = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

/*
 * Detects the soft keyboard opening and closing from global layout changes of a root view, and
 * reacts through registered holders. The constructor registers on the view's tree observer right
 * away, so callbacks start with the next layout pass. keyboardShown remembers the last state, so
 * each open or close is handled once rather than on every layout pass. pendingListeners holds
 * TaggedHolder entries. Type 0 wraps an SwpActivity whose webView shrinks on open and is restored
 * on close; on close, any other type is treated as a WebPresenter.
 */
package com.braneza.voguemini.utils.helper;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.braneza.voguemini.activity.setting.SwpActivity;
import com.braneza.voguemini.view.webView.CustomWebView;

import app.ui.listeners.TaggedHolder;
import app.model.WebPresenter;

import java.util.LinkedList;

public final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean keyboardShown;
    public View rootView;
    public final LinkedList pendingListeners;

    public SoftKeyboardListener(View view) {
        pendingListeners = new LinkedList();
        rootView = view;
        keyboardShown = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(SoftKeyboardListener.this);
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Height hidden below the visible frame. A 1920 px root with a 1000 px visible frame gives
        // 920, above 200, so the keyboard counts as open. A value of exactly 200 changes neither
        // state.
        int keyboardHeight = rootView.getHeight() - (rect.bottom - rect.top);
        if (!keyboardShown && keyboardHeight > 200) {
            // 键盘打开
            keyboardShown = true;
            for (TaggedHolder taggedHolder : (LinkedList<TaggedHolder>) pendingListeners) {
                if (taggedHolder == null) continue;
                switch (taggedHolder.type) {
                    case 0: {
                        SwpActivity web_activity = (SwpActivity) taggedHolder.value;
                        Log.e(web_activity.tag, "onSoftKeyboardOpened: open");
                        // loadState records the web view's full height on the first open only and
                        // is reused after that; for example, 1600 minus a 920 keyboard leaves 680
                        // px.
                        if (web_activity.loadState == 0) {
                            web_activity.loadState = web_activity.webView.getHeight();
                        }
                        int webHeight = web_activity.loadState - keyboardHeight;
                        ViewGroup.LayoutParams layoutParams_sett = web_activity.webView.getLayoutParams();
                        layoutParams_sett.height = webHeight;
                        web_activity.webView.setLayoutParams(layoutParams_sett);
                        break;
                    }
                }
            }
        } else if (keyboardShown && keyboardHeight < 200) {
            // 键盘关闭
            keyboardShown = false;
            for (TaggedHolder taggedHolder : (LinkedList<TaggedHolder>) pendingListeners) {
                if (taggedHolder != null) {
                    switch (taggedHolder.type) {
                        case 0: {
                            SwpActivity setting_activity = (SwpActivity) taggedHolder.value;
                            // 设置web的高度
                            Log.e(setting_activity.tag, "onSoftKeyboardClosed: close");
                            // A zero loadState means no height was ever recorded, so the layout is
                            // left as it is.
                            if (setting_activity.loadState != 0) {
                                ViewGroup.LayoutParams layoutParams = setting_activity.webView.getLayoutParams();
                                layoutParams.height = setting_activity.loadState;
                                setting_activity.webView.setLayoutParams(layoutParams);
                            }
                            break;
                        }
                        default: {
                            // Every non-zero type is cast to WebPresenter, so each holder's value
                            // must match its type or the cast throws. Opening ignores these
                            // holders.
                            WebPresenter webViewContainer = (WebPresenter) taggedHolder.value;
                            if (webViewContainer.isWebReady()) {
                                CustomWebView webView = webViewContainer.webView;
                                webView.evaluateJs("putLongHide");
                            }
                        }
                    }
                }
            }
        }
    }
}

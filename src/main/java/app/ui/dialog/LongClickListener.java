/*
 * Handles long presses for two kinds of view, chosen by kind. Kind 0 treats the target as a
 * CustomWebView: when its picDown flag is set and the press landed on an image or an image link,
 * it stores the image address in imageUrl, shows the view's popup at the bottom and consumes the
 * press. Any other kind treats the target as a PinEntryEditText, moves the cursor to the end of
 * the text and always consumes the press.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.crypto.AppHelper;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.braneza.voguemini.view.webView.CustomWebView;

/**
 * <p>
 * 长按监听器
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final View target;

    public LongClickListener(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind){
            case 0:{ // long press on an image inside the web view
                CustomWebView webView = (CustomWebView) target;
                boolean longPress = webView.picDown;
                boolean type = false;
                // Returning false when picDown is unset, or when the hit is not an image, leaves
                // the press unconsumed so the WebView's own long-press handling still runs.
                if (longPress) {
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // getExtra gives the image source address for both hit types. imageUrl is
                        // stored even when no popup exists.
                        webView.imageUrl = hitTestResult.getExtra();
                        PopupWindow popupWindow = webView.popupWindow;
                        if (popupWindow != null) {
                            Context context = webView.getContext();
                            int yOffset;
                            // When a navigation bar is present, the popup is raised by the status
                            // bar height plus 12dp. For example, a 63px status bar and 12dp
                            // converted to 36px give a yOffset of 99px. Without a navigation bar
                            // the popup sits at the bottom edge.
                            if (AppHelper.hasNavigationBar(context)) {
                                int resourceId = context.getResources()
                                        .getIdentifier("status_bar_height", "dimen", "android");
                                // A missing dimen resource yields id 0, and the status bar height
                                // then counts as 0.
                                int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId)
                                        : 0;
                                yOffset = AppHelper.dipToPx(context, 12.0F) + statusBarHeight;
                            } else {
                                yOffset = 0;
                            }
                            int gravity = Gravity.BOTTOM;
                            int offsetX = 0;
                            popupWindow.showAtLocation(webView, gravity, offsetX, yOffset);
                        }
                        type = true;
                    }
                }
                return type;
            }
            default:{ // keep the cursor at the end of the entered pin
                PinEntryEditText editText = (PinEntryEditText) target;
                // The press is consumed so the default selection handling does not run, and the
                // cursor is placed after the last character.
                editText.setSelection(editText.getText().length());
                return true;
            }
        }
    }
}

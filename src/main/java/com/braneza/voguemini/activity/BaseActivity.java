package com.braneza.voguemini.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import com.braneza.voguemini.R;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.layout.SwipLayout;

import appmonitor.ipc.ActivityTracker;

/**
 * Template of the app's screens. onCreate runs the hooks in this order: initWindow, the content
 * view from getLayoutId (inside a SwipLayout when isSwipeBackEnabled), initViews, bindListeners;
 * then the screen is registered on the app's event bus (its @EventSubscribe methods), and
 * unregistered in onDestroy. finish() applies overrideExitAnimation().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        if (isSwipeBackEnabled()) {
            SwipLayout swipLayout = new SwipLayout(this);
            getLayoutInflater().inflate(getLayoutId(), swipLayout, true);
            setContentView(swipLayout);
        } else {
            setContentView(getLayoutId());
        }
        initViews();
        bindListeners();
        if (isLoginFlowPage()) {
            prepareForLogin();
        }
        ActivityTracker.register(this);
    }

    /** The screen's layout. */
    public abstract int getLayoutId();

    /** Looks up and sets up the views. */
    public abstract void initViews();

    /** Attaches the listeners to the views. */
    public abstract void bindListeners();

    /**
     * Window and system bars, before the content view is set. The status bar icons are dark when
     * isLightStatusBar() is true.
     */
    public void initWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        new WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightStatusBars(isLightStatusBar());
    }

    /** True when the status bar is light, so its icons are drawn dark. */
    public boolean isLightStatusBar() {
        return false;
    }

    /** True when a swipe from the left edge closes the screen. */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /** True for the pages of the login flow; they get the login dialogs when created. */
    public boolean isLoginFlowPage() {
        return false;
    }

    /** The animation played when the screen finishes; by default the system's. */
    public void overrideExitAnimation() {
    }

    @Override
    public void finish() {
        super.finish();
        overrideExitAnimation();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

    /** Sets the enter and exit animations of the transition that was just started or finished. */
    public void overrideTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** Shows the screen's loading dialog. */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.str_progress_loading));
        }
        loadingDialog.show();
    }

    /** Hides the screen's loading dialog, if shown. */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Gets the login dialogs ready for this screen before a login starts from it. */
    public void prepareForLogin() {
        LoginManager.getInstance().initDialogs(this);
    }

    /** Work to stop while the page is in the background: the keyboard and the loading dialog. */
    public void pauseWork() {
        hideSoftKeyboard();
        hideLoading();
    }

    /** Hides the soft keyboard. */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard when a touch goes down outside the focused text field. Called from
     * dispatchTouchEvent.
     */
    public void hideKeyboardOnOutsideTouch(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = getCurrentFocus();
        if (focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                hideSoftKeyboard();
                focus.clearFocus();
            }
        }
    }
}

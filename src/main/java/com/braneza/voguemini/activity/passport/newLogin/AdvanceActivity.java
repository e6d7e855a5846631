/*
 * Feedback form screen with two text fields, a commit button and a back button. Back and commit
 * clicks go to AdvanceClickListener instances with indexes 0 and 1, and PopClickListener handles
 * the confirmation layout. The SettingsModel created in initViews gets this activity as its
 * StateCallback. onStateChanged only shows a network-error message, while onProgress hides the
 * keyboard, relabels the commit button, reveals the confirmation layout, hides back and sets
 * submitted. Every touch first goes through the keyboard-hiding check in dispatchTouchEvent.
 */
package com.braneza.voguemini.activity.passport.newLogin;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;

import app.model.SettingsModel;
import app.util3.CommonUtils;

import app.task.AdvanceClickListener;
import app.task.PopClickListener;

import player.callback.StateCallback;

/**
 * 反馈提交页面
 */
public class AdvanceActivity extends BaseActivity implements StateCallback {

    public EditText feedbackEdit;
    public TextInputEditText feedbackContentEdit;
    public TextView commitButton;
    public ImageView backButton;
    public RelativeLayout commitOkLayout;
    public SettingsModel keyboardHelper;
    /**
     * Set to true only in onProgress; nothing in this class resets it.
     */
    public boolean submitted = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_advance;
    }

    @Override
    public final void bindListeners() {
        backButton.setOnClickListener(new AdvanceClickListener(this, 0));
        commitOkLayout.setOnClickListener(new PopClickListener(0));
        commitButton.setOnClickListener(new AdvanceClickListener(this, 1));
    }

    @Override
    public final void initViews() {
        feedbackEdit = findViewById(R.id.advance_edit);
        feedbackContentEdit = findViewById(R.id.advance_edit_content);
        commitButton = findViewById(R.id.advance_commit);
        commitOkLayout = findViewById(R.id.advance_commit_ok);
        backButton = findViewById(R.id.image_back);

        keyboardHelper = new SettingsModel(this);
        // The callback is assigned after construction, so it is not yet set while the
        // SettingsModel constructor runs.
        keyboardHelper.callback = this;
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

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through hideKeyboardOnOutsideTouch first, and super's result is
        // returned, so normal dispatch is unchanged.
        hideKeyboardOnOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onVisibilityChanged(int typeHeight, boolean visible) {
    }

    @Override
    public final void onStateChanged(int code) {
        // The feedback was not sent; the form stays as it is for another try.
        CommonUtils.showMessage("网络不好，请检查网络：）");
    }

    @Override
    public final void onProgress(int progress) {
        hideSoftKeyboard();
        CommonUtils.showMessage("反馈成功。（欢迎给我们多多吐槽）");
        commitButton.setText("返回");
        commitOkLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the back icon still keeps its place in the layout.
        backButton.setVisibility(View.INVISIBLE);
        submitted = true;
    }

}

/*
 * Screen with a back control and two buttons. Each is wired to a NoCodeClickListener with its own
 * index: 0 for back, 1 for the advance button and 2 for the password button, so their actions live
 * in that listener. It reports itself as a login-flow page, finishes on event-bus message 21, and
 * sets a white status bar with dark icons.
 */
package com.braneza.voguemini.activity.passport.newLogin;

import android.os.Message;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.task.NoCodeClickListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;

import app.eventbus.EventSubscribe;

/**
 * 未收到验证码时的引导页面
 */
public class NoCodeActivity extends BaseActivity {


    public TextView advanceButton;
    public TextView passwordButton;

    @EventSubscribe
    public void onFinishthis(Object message) {
        // The payload is cast to android.os.Message, so another type throws ClassCastException;
        // any what other than 21 is ignored.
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
    public final boolean isLoginFlowPage() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_no_code;
    }

    @Override
    public final void bindListeners() {
        // bindListeners relies on initViews having found both buttons; the back view is looked up
        // here directly.
        findViewById(R.id.image_back).setOnClickListener(new NoCodeClickListener(this, 0));
        advanceButton.setOnClickListener(new NoCodeClickListener(this, 1));
        passwordButton.setOnClickListener(new NoCodeClickListener(this, 2));
    }

    @Override
    public final void initViews() {
        advanceButton = findViewById(R.id.no_code_advance_btn);
        passwordButton = findViewById(R.id.no_code_paw_btn);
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

}
